/*
 * Boots the app from its launcher intent under Robolectric and follows the activities each screen
 * starts. Every activity is brought to resumed but not made visible. The main looper is then idled
 * and the shadow is asked for the next started intent. An intent with a component continues the
 * chain, and one without is only printed. Only the last controller is made visible, dumped as text
 * and drawn to a PNG.
 */
package start

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The host's part of starting the app here (README): the manifest's launcher activity with the
 * real App, then each activity of the app that the shown one starts, until none follows; prints
 * the screen reached and saves it as target/start-screen.png. Run: mvn -o -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // Null when the manifest declares no launcher activity; the loop is then skipped and
        // controller!! below throws.
        var intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        var controller: ActivityController<Activity>? = null
        while (intent != null) {
            // Loads the class named by the intent's component. The cast is unchecked, so a name
            // that isn't an Activity fails only when it is built.
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            // Not made visible yet: the splash keeps its window from drawing until it closes,
            // which Robolectric's frame loop would repeat forever.
            controller = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume()
            val activity = controller.get()
            // Cleared so the chain ends unless this activity starts another activity of the app.
            intent = null
            var tries = 0
            // Waits up to 2 s for the shown activity to start the next one.
            while (intent == null && tries++ < 200) {
                shadowOf(Looper.getMainLooper()).idle()
                // nextStartedActivity removes the intent it returns, so each start is seen once.
                val next = shadowOf(activity).nextStartedActivity
                // A component names a class of the app to follow. An implicit intent is only
                // printed, and the wait goes on.
                if (next?.component != null) intent = next
                else if (next != null) println("Started outside the app: $next")
                else Thread.sleep(10)
            }
        }
        // Only the final activity is made visible, so only it is laid out in a window; idling lets
        // layout settle before the size is read.
        val activity = controller!!.visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        println("Screen: ${activity.javaClass.name}")
        texts(root).forEach { println("  $it") }
        // A root of 0 by 0 would make createBitmap throw, so each side is kept at 1 pixel or more.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * Collects non-empty texts depth-first in child order, skipping any view that isn't shown
     * together with all of its children.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
