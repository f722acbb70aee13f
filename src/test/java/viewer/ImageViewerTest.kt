/*
 * Runs ImageViewerActivity on the app's Koin graph in three ways. The first passes an explicit
 * path list with a start index, the second an ACTION_VIEW file URI from another app, and the third
 * an empty list, so the images come from FileOpener. The tests check paging, the paths given to
 * the share dialog, deletion through the confirmation dialog, the flag that hides delete and the
 * list surviving recreate. deleteTheShownImage serves the first two tests, and idle drains the
 * main looper after each UI step so fragment transactions and posted work run.
 */
package viewer

import net.galvivik.helper.waitUntil
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.test.core.app.ApplicationProvider
import app.delete.ui.DeleteFileDialog
import com.example.savefromNew.R
import model.FileItem
import net.galvivik.helper.feature.imageviewer.ImageViewerActivity
import net.galvivik.helper.stopApp
import opener.FileOpener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sharing.ShareDialog
import java.io.File

/** The viewer as the app opens it, on the real App's Koin root. */
@RunWith(RobolectricTestRunner::class)
class ImageViewerTest {
    /**
     * A new folder for each test, removed afterwards; it holds the files opened through
     * FileOpener.
     */
    @get:Rule val tmp = TemporaryFolder()
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = stopApp()

    @Test
    fun pagesTheGivenImagesSharesAndDeletesTheCurrentOne() {
        // Empty files are enough, since only paging and the files' presence are checked.
        val images = listOf("a.jpg", "b.jpg", "c.jpg").map { File(context.filesDir, it).apply { writeText("") } }
        // createIntent gets the three paths, start index 1 and false for the flag that the third
        // test sets to true to hide delete.
        val controller = Robolectric.buildActivity(
            ImageViewerActivity::class.java,
            ImageViewerActivity.createIntent(context, images.map { it.path }, 1, false)
        ).setup()
        val activity = controller.get()
        idle()
        val pager = activity.binding.viewPagerImages
        assertEquals(3, pager.adapter!!.itemCount)
        // Start index 1 is expected to open on b.jpg.
        assertEquals(1, pager.currentItem)
        // Moves to c.jpg so that share and delete must act on the current page, not the start one.
        pager.currentItem = 2
        idle()

        activity.binding.toolbar.menu.performIdentifierAction(R.id.action_share, 0)
        idle()
        val share = activity.supportFragmentManager.fragments.filterIsInstance<ShareDialog>().single()
        // Only the current image, c.jpg, is expected in the share arguments.
        assertEquals(arrayListOf(images[2].path), share.requireArguments().getStringArrayList("argument_paths"))
        // Closes the share dialog synchronously before the delete steps begin.
        share.dismissNow()

        assertTrue(activity.binding.toolbar.menu.findItem(R.id.action_delete).isVisible)
        deleteTheShownImage(activity)
        assertFalse(images[2].exists())
        // Only the shown file is removed; the other two must remain.
        assertTrue(images[0].exists() && images[1].exists())
    }

    @Test
    fun aFileImageViewedFromAnotherAppIsDeleted() {
        val image = File(context.filesDir, "v.jpg").apply { writeText("") }
        // A file URI such as another app would send, with no path list and no index.
        val intent = Intent(Intent.ACTION_VIEW, Uri.fromFile(image))
        deleteTheShownImage(Robolectric.buildActivity(ImageViewerActivity::class.java, intent).setup().get())
        assertFalse(image.exists())
    }

    /** Delete, then OK: the viewer closes once the file is gone. */
    private fun deleteTheShownImage(activity: ImageViewerActivity) {
        idle()
        activity.binding.toolbar.menu.performIdentifierAction(R.id.action_delete, 0)
        idle()
        // The delete confirmation must be the only DeleteFileDialog present.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DeleteFileDialog>().single()
        (dialog.requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Waited for, because the activity is expected to finish only after the work started by
        // the positive click has run.
        waitUntil { activity.isFinishing }
    }

    @Test
    fun withoutAListPagesAllImagesAndTheHideFlagHidesDelete() {
        // With the intent's list empty, the viewer is expected to page the two files handed to
        // FileOpener here.
        GlobalContext.get().get<FileOpener>().open(listOf("x.png", "y.png").map { FileItem(it, tmp.newFile(it).path) })
        val controller = Robolectric.buildActivity(
            ImageViewerActivity::class.java, ImageViewerActivity.createIntent(context, emptyList(), 0, true)
        ).setup()
        idle()
        assertEquals(2, controller.get().binding.viewPagerImages.adapter!!.itemCount)
        assertFalse(controller.get().binding.toolbar.menu.findItem(R.id.action_delete).isVisible)
        // Made anew (a turn), the kept presenter pages the same two images.
        controller.recreate()
        // Idling after the rebuild lets the new activity bind its pager before the count is read.
        idle()
        assertEquals(2, controller.get().binding.viewPagerImages.adapter!!.itemCount)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
