package app.layout

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import app.files.subscription.LayoutAndSortFlowUseCase
import app.testStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import model.SortType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sorting.SortTypeFlowProvider
import sorting.SortTypeRepository

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutTypeTest {
    private val store = testStore()
    private val layoutAndSort = LayoutAndSortFlowUseCase(GridFlowProvider(store), store)

    @Test
    fun layoutAndSortAreStoredAndReadBack() = runBlocking {
        assertEquals(LayoutType.LINEAR to SortType.DATE_DESC, layoutAndSort.observe().first())
        LayoutFlowProvider(store).execute(LayoutType.GRID).first()
        SortTypeRepository(store).execute(SortType.SIZE_ASC).first()
        assertEquals(LayoutType.GRID to SortType.SIZE_ASC, layoutAndSort.observe().first())
    }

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
