package app.tooltips

import android.app.Application
import app.testStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TooltipsTest {
    @Test
    fun aShownTooltipIsNotShownAgainAndOthersSeeIt() = runBlocking {
        val store = testStore()
        val isNeedShow = IsNeedShowTooltipUseCase(store)
        assertEquals(true, isNeedShow.execute("player").first())
        SetShowedTooltipUseCase(store).execute("player").first()
        SetShowedTooltipUseCase(store).execute("files").first()
        assertEquals(false, isNeedShow.execute("player").first())
        assertEquals(false, isNeedShow.execute("files").first())
        assertEquals(true, isNeedShow.execute("browser").first())
        assertEquals(true, SubscribeOnShowingAnotherTooltipUseCase(store).execute("files").first())
    }
}
