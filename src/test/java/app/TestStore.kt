package app

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import java.io.File
import java.util.UUID

/** A fresh preferences DataStore in the app's files folder, as the app keeps its settings. */
fun testStore(): DataStore<Preferences> {
    val context = ApplicationProvider.getApplicationContext<Context>()
    return PreferenceDataStoreFactory.create(scope = CoroutineScope(Dispatchers.IO)) {
        File(context.filesDir, "datastore/${UUID.randomUUID()}.preferences_pb")
    }
}
