package files

import android.os.Looper
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.io.File

/** A preferences store in its own folder; [close] frees its file for a store opened after it. */
class TestStore(dir: File) {
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    val store: DataStore<Preferences> =
        PreferenceDataStoreFactory.create(scope = scope) { File(dir, "settings.preferences_pb") }

    fun close() = scope.cancel()
}

/** Runs the main looper until [condition] holds (the presenters work on Dispatchers.Main). */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 30000
    while (!condition() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
    assertTrue("condition not met in time", condition())
}
