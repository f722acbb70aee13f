package app.layout

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.files.subscription.LayoutTypeFlow
import com.example.savefromNew.R
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutTypeTest {
    @Test
    fun storedValuesMapToLayoutsAndUnknownFallsBackToLinear() = runBlocking {
        val types = LayoutTypeFlow(flowOf(1, 0, 7)).toList()
        assertEquals(listOf(LayoutType.GRID, LayoutType.LINEAR, LayoutType.LINEAR), types)
        assertEquals("Helper", ApplicationProvider.getApplicationContext<Application>().getString(R.string.app_name))
    }
}
