/*
 * Writes out-of-range values straight into the preference store and checks how the readers cope.
 * Layout type 7 falls back to LINEAR, while the unknown sort name makes the sort flow throw
 * IllegalArgumentException.
 */
package app.layout

import net.galvivik.helper.stopApp
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.core.DataStore
import org.koin.core.context.GlobalContext
import org.junit.After
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sorting.SortTypeFlowProvider

@RunWith(RobolectricTestRunner::class)
class LayoutTypeTest {
    @After
    fun stop() = stopApp()

    /**
     * Lazy, so the store is looked up inside the test rather than at construction.
     */
    private val store by lazy { GlobalContext.get().get<DataStore<Preferences>>() }
    @Test
    fun unknownLayoutFallsBackToLinearAndUnknownSortFails(): Unit = runBlocking {
        store.edit {
            it[LayoutFlowProvider.LAYOUT_TYPE_KEY] = 7
            it[stringPreferencesKey("key_sorting_type")] = "OLDEST"
        }
        assertEquals(LayoutType.LINEAR, GridFlowProvider(store).observe().first())
        assertThrows(IllegalArgumentException::class.java) {
            // assertThrows takes a plain lambda, so a nested runBlocking is needed to collect the
            // flow inside it.
            runBlocking { SortTypeFlowProvider(store).observe().first() }
        }
    }
}
