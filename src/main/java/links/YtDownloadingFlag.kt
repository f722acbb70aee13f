/*
 * Reads the stored yt_downloading boolean from DataStore and exposes it as a Flow that emits on
 * every preferences change.
 */
package links

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The remote yt_downloading flag, stored from the remote config.
 */
class YtDownloadingFlag(private val dataStore: DataStore<Preferences>) {
    companion object {
        val YT_DOWNLOADING_KEY = booleanPreferencesKey("yt_downloading")
    }

    /**
     * An absent key reads as false, so the flag stays off until the remote config value has been
     * stored.
     */
    fun observe(): Flow<Boolean> = dataStore.data.map { it[YT_DOWNLOADING_KEY] ?: false }
}
