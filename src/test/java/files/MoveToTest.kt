/*
 * Drives the move-to folder chooser under Robolectric against real files under the external
 * storage root, reached three ways: from the all-files screen's selection, from newInstance
 * directly, and from the download path options. Small helpers read each row's text by walking its
 * view tree, tap a row's first clickable view, and find the toolbar's navigation button. chooser
 * waits until exactly one MoveToDialog has a view. Each test makes its files first, then waits on
 * row counts or presenter state after every tap. Finally it checks the files on disk, toasts and
 * fragment results.
 */
package files

import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import allfiles.AllFilesFragment
import android.os.Bundle
import app.downloadpath.ChangeDownloadPathFragment
import brareza.MoveToDialog
import com.example.savefromNew.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.galvivik.helper.stopApp
import net.galvivik.helper.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import settings.PathResolver
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MoveToTest {
    /**
     * Files are written here with java.io. The exact row counts below expect it to hold only what
     * each test creates.
     */
    private val root = Environment.getExternalStorageDirectory()

    @After
    fun tearDown() = stopApp()

    /**
     * Depth first in child order, so a row's first entry comes from its topmost TextView. Any view
     * that is neither a TextView nor a group adds nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The first text of each row: the file names. */
    private fun names(rows: RecyclerView) = (0 until rows.childCount).map { texts(rows.getChildAt(it)).first() }

    /** Taps the row of [name] where the row takes taps. */
    private fun tap(rows: RecyclerView, name: String) {
        // Searches depth first from the row itself for the first view with a click listener. An
        // unknown name gives index -1, and the test then fails with an exception instead of
        // tapping another row.
        fun clickable(view: View): View? = if (view.hasOnClickListeners()) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { clickable(group.getChildAt(it)) } }
        clickable(rows.getChildAt(names(rows).indexOf(name)))!!.performClick()
    }

    /** The toolbar's navigation arrow. */
    private fun back(dialog: MoveToDialog) = dialog.binding.toolbar.let { toolbar ->
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }
    }

    /**
     * Null when no chooser is added. It is also null if two were added, so chooser's wait would
     * then never end.
     */
    private fun shown(activity: AppCompatActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<MoveToDialog>().singleOrNull()

    /** The chooser once its view is up. */
    private fun chooser(activity: AppCompatActivity): MoveToDialog {
        // The wait is on the view, not only the fragment, because binding and its rows are read
        // right after.
        waitUntil { shown(activity)?.view != null }
        return shown(activity)!!
    }

    @Test
    fun theAllFilesMoveActionMovesTheSelectionIntoTheChosenFolder() {
        // Old makes Docs a folder with exactly one child, so entering Docs shows one row that
        // differs from the root listing.
        File(root, "Docs/Old").mkdirs()
        File(root, "a.txt").writeText("a")
        File(root, "b.txt").writeText("b")
        val files = show(AllFilesFragment())
        val activity = files.requireActivity() as AppCompatActivity
        val list = files.requireView().requireViewById<RecyclerView>(R.id.rv_files)
        // Three rows: Docs, a.txt and b.txt. Their order is not relied on, since names are looked
        // up by text.
        waitUntil { list.childCount == 3 }
        // The long click enters select mode with a.txt selected. The short click that follows adds
        // b.txt, hence two selected.
        list.getChildAt(names(list).indexOf("a.txt")).performLongClick()
        waitUntil { files.presenter.selectMode }
        list.getChildAt(names(list).indexOf("b.txt")).performClick()
        waitUntil { files.presenter.selectedFiles.size == 2 }
        // The files screen's "move to" reaches the tab, which opens the chooser for the selection.
        activity.supportFragmentManager.setFragmentResult("request_key_file_move_to_all_files", Bundle())
        val dialog = chooser(activity)
        val rows = dialog.binding.rvMoveTo
        waitUntil { rows.childCount == 3 }
        // A set comparison, because the test does not fix the chooser's order. The files being
        // moved are still listed.
        assertEquals(setOf("Docs", "a.txt", "b.txt"), names(rows).toSet())

        tap(rows, "Docs")
        waitUntil { names(rows) == listOf("Old") }
        // Back goes up one folder; the move goes into the folder shown.
        back(dialog).performClick()
        // Back from Docs returns to the three-row root instead of closing. Entering Docs again
        // makes it the target.
        waitUntil { rows.childCount == 3 }
        tap(rows, "Docs")
        waitUntil { names(rows) == listOf("Old") }
        dialog.binding.btnMoveHere.performClick()
        // The chooser closing is the signal that the move has finished.
        waitUntil { shown(activity) == null }
        assertEquals("a", File(root, "Docs/a.txt").readText())
        assertEquals("b", File(root, "Docs/b.txt").readText())
        // The tab leaves select mode and lists the root without the moved files.
        waitUntil { names(list) == listOf("Docs") }
        assertFalse(files.presenter.selectMode)
    }

    @Test
    fun aFailedMoveShowsTheErrorKeepsTheFilesAndBackAtTheRootCloses() {
        // gone.txt never exists. The chooser opens at the root, which holds only Docs (one row),
        // and the move fails.
        File(root, "Docs").mkdir()
        val activity = activity()
        var moved = 0
        // Counts move results sent on the activity's manager. Zero after the tap shows that a
        // failed move sends none.
        activity.supportFragmentManager.setFragmentResultListener("request_key_file_moved_all_files", activity) { _, _ -> moved++ }
        // The file is gone by the time the move runs.
        MoveToDialog.newInstance(listOf("$root/gone.txt"), false).show(activity.supportFragmentManager, null)
        val dialog = chooser(activity)
        waitUntil { dialog.binding.rvMoveTo.childCount == 1 }
        dialog.requireView().requireViewById<View>(R.id.btn_move_here).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.files_move_error), ShadowToast.getTextOfLatestToast())
        assertEquals(0, moved)
        // After a failure the chooser stays open.
        assertTrue(shown(activity) != null)

        // At the root there is no folder to go up to, so back dismisses the chooser, still without
        // a move result.
        back(dialog).performClick()
        waitUntil { shown(activity) == null }
        assertEquals(0, moved)
    }

    @Test
    fun aMoveOntoAFileOfTheSameNameShowsTheErrorAndKeepsBothFiles() {
        File(root, "Docs").mkdir()
        // A same-named file with other content. The texts old and new tell the two files apart
        // afterwards.
        File(root, "Docs/a.txt").writeText("old")
        File(root, "a.txt").writeText("new")
        val activity = activity()
        var moved = 0
        activity.supportFragmentManager.setFragmentResultListener("request_key_file_moved_all_files", activity) { _, _ -> moved++ }
        MoveToDialog.newInstance(listOf("$root/a.txt"), false).show(activity.supportFragmentManager, null)
        val dialog = chooser(activity)
        val rows = dialog.binding.rvMoveTo
        // Two rows at the root: Docs and a.txt.
        waitUntil { rows.childCount == 2 }
        tap(rows, "Docs")
        waitUntil { names(rows) == listOf("a.txt") }
        dialog.binding.btnMoveHere.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.files_move_error), ShadowToast.getTextOfLatestToast())
        assertEquals(0, moved)
        // Both contents are unchanged, so nothing was overwritten or removed.
        assertEquals("old" to "new", File(root, "Docs/a.txt").readText() to File(root, "a.txt").readText())
    }

    @Test
    fun theChangePathChooserStoresTheChosenFolderWithoutMovingIt() {
        File(root, "Movies").mkdir()
        val activity = activity()
        var shownPath: String? = null
        // Captures the path handed back with the result.
        activity.supportFragmentManager.setFragmentResultListener("request_key_download_path_changed", activity) { _, bundle ->
            shownPath = bundle.getString("result_key_download_path")
        }
        ChangeDownloadPathFragment().show(activity.supportFragmentManager, null)
        waitUntil { activity.supportFragmentManager.fragments.any { it is ChangeDownloadPathFragment && it.view != null } }
        val options = activity.supportFragmentManager.fragments.filterIsInstance<ChangeDownloadPathFragment>().single()
        // The phone entry opens the chooser at the root, where Movies is the only row.
        options.requireView().requireViewById<View>(R.id.ll_phone).performClick()
        val dialog = chooser(activity)
        waitUntil { dialog.binding.rvMoveTo.childCount == 1 }
        tap(dialog.binding.rvMoveTo, "Movies")
        // Movies is empty, so there are no rows to wait for. Instead the wait is on the last entry
        // of currentPath, the folder shown.
        waitUntil { dialog.presenter.currentPath.last() == "$root/Movies" }
        dialog.binding.btnMoveHere.performClick()
        waitUntil { shown(activity) == null }
        assertEquals("$root/Movies", shownPath)
        // first() takes the value PathResolver currently holds.
        assertEquals("$root/Movies", runBlocking { GlobalContext.get().get<PathResolver>().downloadPath().first() })
        assertTrue(File(root, "Movies").isDirectory)
    }
}
