package app.tooltips

import android.app.Application
import files.TestStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TooltipsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @Test
    fun aShownTooltipIsNotShownAgainAndOthersSeeIt() = runBlocking {
        val store = TestStore(tmp.newFolder()).store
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
