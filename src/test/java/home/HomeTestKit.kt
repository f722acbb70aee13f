package home

import android.os.Looper
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The app's Koin graph, with the analytics events that its stand-in tracker logged ("name {params}"). */
class HomeTestKit {
    val koin = GlobalContext.get()
    val events get() = ShadowLog.getLogsForTag("Analytics").map { it.msg }

    fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }
}
