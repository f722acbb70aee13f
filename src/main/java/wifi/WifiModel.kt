package wifi

import android.net.wifi.WifiManager
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/** The download-over-Wi-Fi setting's holder, handed to the quality screen. */
class WifiModel(private val dataStore: DataStore<Preferences>, private val wifiManager: WifiManager)
