/*
 * Runs against a real preference DataStore in a temporary folder. It checks three things: the
 * value 2 is absent before the flow held in write is collected, collecting that flow emits a
 * single Unit, and both reading flows then return 2.
 */
package androidx.activity.result

import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

class PreferenceFlowsTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun writtenValueIsReadBackAndOnlyWrittenWhenCollected() = runBlocking {
        // A file in the temporary folder gives each run an empty store, which the null assertion
        // depends on.
        val store = PreferenceDataStoreFactory.create(produceFile = { File(folder.root, "settings.preferences_pb") })
        val key = intPreferencesKey("is_dark_theme")
        val write = d_2.H(store) { it[key] = 2 }
        assertEquals(null, d_2.C(store) { it[key] }.first())
        assertEquals(listOf(Unit), write.toList())
        assertEquals(2, d_2.C(store) { it[key] }.first())
        assertEquals(2, d_2.I(store) { it[key] }.first())
    }
}
