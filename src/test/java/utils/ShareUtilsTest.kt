/*
 * Checks that ShareUtils' type tests accept full paths, bare extensions and MIME types. Also
 * checks that a file URI comes from the app's FileProvider authority with the file name
 * percent-encoded.
 */
package utils

import net.galvivik.helper.stopApp
import org.junit.After
import android.app.Application
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ShareUtilsTest {
    @After
    fun stop() = stopApp()

    @Test
    fun typeTestsTakePathsExtensionsAndMimeTypes() {
        // The upper-case MP4 extension is still expected to count as video.
        assertTrue(ShareUtils.isVideo("/sdcard/Download/Clip.MP4"))
        assertTrue(ShareUtils.isAudio("audio/mpeg"))
        assertTrue(ShareUtils.isImage("jpeg"))
        // A folder named video in the path doesn't make a .txt file a video.
        assertFalse(ShareUtils.isVideo("/sdcard/video/notes.txt"))
        assertTrue(ShareUtils.isPreviewable("png") && !ShareUtils.isPreviewable("mp3"))
    }

    @Test
    fun fileUriGoesThroughTheAppsProvider() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // FileProvider keeps the roots of the first test's data folder for the process: drop them.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val file = File(context.filesDir, "a b.mp3").apply { writeText("x") }
        val uri = ShareUtils.getUri(context, "com.example.savefromNew", file)
        // The space in "a b.mp3" becomes %20, and files is the path segment expected for filesDir.
        assertEquals("content://com.example.savefromNew/files/a%20b.mp3", uri.toString())
    }
}
