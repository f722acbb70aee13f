package app.layout

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import files.TestStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sorting.SortTypeFlowProvider

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutTypeTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val store by lazy { TestStore(tmp.newFolder()).store }
    @Test
    fun unknownLayoutFallsBackToLinearAndUnknownSortFails(): Unit = runBlocking {
        store.edit {
            it[LayoutFlowProvider.LAYOUT_TYPE_KEY] = 7
            it[stringPreferencesKey("key_sorting_type")] = "OLDEST"
        }
        assertEquals(LayoutType.LINEAR, GridFlowProvider(store).observe().first())
        assertThrows(IllegalArgumentException::class.java) {
            runBlocking { SortTypeFlowProvider(store).observe().first() }
        }
    }
}
