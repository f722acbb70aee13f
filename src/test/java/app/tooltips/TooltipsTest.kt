/*
 * Checks tooltip bookkeeping in the shared preference store. A tooltip needs showing until it is
 * marked shown, marks are kept per name, and the another-tooltip check for files answers true once
 * tooltips have been marked.
 */
package app.tooltips

import net.galvivik.helper.stopApp
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.core.DataStore
import org.koin.core.context.GlobalContext
import org.junit.After
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TooltipsTest {
    @After
    fun stop() = stopApp()

    @Test
    fun aShownTooltipIsNotShownAgainAndOthersSeeIt() = runBlocking {
        val store = GlobalContext.get().get<DataStore<Preferences>>()
        val isNeedShow = IsNeedShowTooltipUseCase(store)
        assertEquals(true, isNeedShow.execute("player").first())
        // first() collects the mark flow, so the write is done before the next check.
        SetShowedTooltipUseCase(store).execute("player").first()
        SetShowedTooltipUseCase(store).execute("files").first()
        assertEquals(false, isNeedShow.execute("player").first())
        assertEquals(false, isNeedShow.execute("files").first())
        // browser was never marked, so it still needs showing.
        assertEquals(true, isNeedShow.execute("browser").first())
        assertEquals(true, SubscribeOnShowingAnotherTooltipUseCase(store).execute("files").first())
    }
}
