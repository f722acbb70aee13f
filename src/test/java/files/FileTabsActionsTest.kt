/*
 * Runs the whole main activity on real files under external storage and works its files tab as a
 * user would. open seeds a fixed tree of files and folders, grants the storage permission,
 * switches to the files tab and returns All files. The helpers find tabs by their fragment tag,
 * scroll rows into view by their index in the presenter's list, tap toolbar actions and read the
 * intent inside each started chooser. Each test selects, shares, moves, renames, creates or opens
 * files, then checks both the screen and the files on disk.
 */
package files

import allfiles.BaseFilesFragment
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.filelist.MoveToLinearViewObject
import app.files.FilesFragment
import app.files.createfolder.CreateNewFolderDialog
import app.filesmenu.FilesMenuDialog
import app.rename.RenameFileDialog
import brareza.MoveToDialog
import com.example.savefromNew.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import net.galvivik.helper.feature.pdf.PdfViewerActivity
import net.galvivik.helper.main.MainActivity
import net.galvivik.helper.stopApp
import net.galvivik.helper.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import sharing.ShareDialog
import java.io.File

/** All files, Documents and Downloads as Main's files tab shows them in the real App: F2, F6, F7, F9, F12–F15. */
@RunWith(RobolectricTestRunner::class)
class FileTabsActionsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val root = Environment.getExternalStorageDirectory()
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var files: FilesFragment

    @After
    fun tearDown() {
        // runCatching keeps teardown from throwing when controller was never set because open
        // failed first, so stopApp still runs.
        runCatching { controller.get().finish(); controller.pause().stop().destroy() }
        stopApp()
    }

    /** Main on its files tab, which opens on All files. */
    private fun open(): BaseFilesFragment {
        // Target starts empty and receives the moved files; Docs/deep holds a nested file that the
        // Documents tab still lists.
        listOf("Docs/deep", "Target", "Download").forEach { File(root, it).mkdirs() }
        mapOf("a.txt" to "a", "b.txt" to "b", "Docs/deep/notes.txt" to "n", "Docs/report.pdf" to "%PDF",
            "clip.mp4" to "v", "pic.jpg" to "i", "Download/guide.txt" to "g", "Download/book.pdf" to "%PDF")
            .forEach { (path, text) -> File(root, path).writeText(text) }
        shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // setup runs the activity from create through resume, so the bottom navigation exists
        // before its files item is picked.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().findViewById<BottomNavigationView>(R.id.bottom_navigation_bar)!!.selectedItemId = R.id.navigation_files
        // Idling the main looper lets the work queued by the tab switch run before the fragment is
        // looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle()
        files = controller.get().supportFragmentManager.findFragmentByTag("files_tag") as FilesFragment
        return show(0)
    }

    private fun show(index: Int): BaseFilesFragment {
        files.requireView().requireViewById<TabLayout>(R.id.tab_layout).getTabAt(index)!!.select()
        // The page fragment can come later than the tab selection, so the wait holds until that
        // fragment has a view.
        waitUntil { tab(index)?.view != null }
        return tab(index)!!
    }

    private fun tab(index: Int) = files.childFragmentManager.findFragmentByTag("f$index") as BaseFilesFragment?

    private fun rows(tab: BaseFilesFragment) = tab.requireView().requireViewById<RecyclerView>(R.id.rv_files)

    /**
     * Names in the presenter's order, which is the order of adapter positions that row relies on.
     */
    private fun names(tab: BaseFilesFragment) = tab.presenter.files.map { it.name }

    /** The row of [name], scrolled into view. */
    private fun row(tab: BaseFilesFragment, name: String): View {
        waitUntil { name in names(tab) }
        return shown(rows(tab), names(tab).indexOf(name)).also {
            // Checking the bound name guards against the presenter's list and the adapter's rows
            // being out of step.
            assertEquals(name, it.findViewById<TextView>(R.id.tv_name)!!.text.toString())
        }
    }

    private fun shown(list: RecyclerView, position: Int): View {
        // A RecyclerView binds holders only for rows on screen, so the row is scrolled to before
        // its holder is looked up.
        list.scrollToPosition(position)
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Taps a toolbar action, which must be shown. */
    private fun action(id: Int) {
        val menu = files.requireView().requireViewById<Toolbar>(R.id.toolbar).menu
        waitUntil { menu.findItem(id).isVisible }
        menu.performIdentifierAction(id, 0)
        // Idling runs the work the action queued on the main looper before the caller looks for
        // its dialog.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private inline fun <reified T : DialogFragment> shown(): T {
        waitUntil { files.childFragmentManager.fragments.any { it is T && it.dialog?.isShowing == true } }
        return files.childFragmentManager.fragments.filterIsInstance<T>().last()
    }

    private fun button(dialog: DialogFragment) = (dialog.requireDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)

    private fun started(): Intent {
        waitUntil { shadowOf(controller.get()).peekNextStartedActivity() != null }
        // The app starts a chooser, and the intent under test is the one it wraps in EXTRA_INTENT.
        return shadowOf(controller.get()).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    private fun select(tab: BaseFilesFragment, vararg names: String) {
        // A long press starts select mode with the first file; the others are added by plain taps
        // once select mode is on.
        row(tab, names.first()).performLongClick()
        names.drop(1).forEach { waitUntil { tab.presenter.selectMode }; row(tab, it).performClick() }
        // Selecting "a.txt" and "b.txt" thus ends with two selected files before the caller moves
        // on.
        waitUntil { tab.presenter.selectedFiles.size == names.size }
    }

    @Test
    fun allFilesSharesAndMovesTheSelection() {
        val all = open()
        select(all, "a.txt", "b.txt")
        action(R.id.action_share)
        button(shown<ShareDialog>()).performClick()
        val sent = started()
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent.action)
        assertEquals(setOf("a.txt", "b.txt"), sent.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.map { it.lastPathSegment }.toSet())
        // Sharing ends select mode, so the move below starts its own selection.
        waitUntil { !all.presenter.selectMode }

        select(all, "a.txt", "b.txt")
        action(R.id.action_move_to)
        val chooser = shown<MoveToDialog>()
        val folders = { chooser.adapter!!.items.map { (it as MoveToLinearViewObject).name } }
        waitUntil { "Target" in folders() }
        // Tapping a folder in the chooser opens it; the last entry of the path stack then names
        // Target.
        shown(chooser.binding.rvMoveTo, folders().indexOf("Target")).performClick()
        waitUntil { chooser.presenter.currentPath.last() == "$root/Target" }
        chooser.binding.btnMoveHere.performClick()
        waitUntil { "a.txt" !in names(all) }
        // open made Target empty, so its listing is exactly the two moved files.
        assertEquals(setOf("a.txt", "b.txt"), File(root, "Target").list()!!.toSet())
        assertFalse(all.presenter.selectMode)
    }

    @Test
    fun newFolderOnFirstOpenRefusesABlankName() {
        open()
        action(R.id.action_new_folder)
        val dialog = shown<CreateNewFolderDialog>()
        val field = dialog.requireDialog().findViewById<TextInputLayout>(R.id.til_name)!!
        // A single space counts as blank and gets the same error as a bad name.
        field.editText!!.setText(" ")
        button(dialog).performClick()
        assertEquals(app.getString(R.string.files_folder_name_incorrect), field.error)
        field.editText!!.setText("Music")
        button(dialog).performClick()
        // The new folder must show up as a row on All files, which is tab 0.
        row(tab(0)!!, "Music")
        assertTrue(File(root, "Music").isDirectory)
    }

    @Test
    fun aRowsMenuRenamesOnAllFilesAndDocuments() {
        open()
        // Tab 0 is All files and tab 4 is Documents, which also lists notes.txt from Docs/deep.
        for ((index, old) in listOf(0 to "a.txt", 4 to "notes.txt")) {
            val tab = show(index)
            row(tab, old).findViewById<View>(R.id.iv_menu)!!.performClick()
            shown<FilesMenuDialog>().requireView().requireViewById<View>(R.id.tv_rename).performClick()
            val rename = shown<RenameFileDialog>()
            rename.requireDialog().findViewById<TextInputLayout>(R.id.til_rename)!!.editText!!.setText("renamed$index")
            button(rename).performClick()
            row(tab, "renamed$index.txt")
            assertFalse(old in names(tab))
        }
        // Renaming keeps the contents, the extension and the folder: the Documents rename stays in
        // Docs/deep.
        assertEquals("a" to "n", File(root, "renamed0.txt").readText() to File(root, "Docs/deep/renamed4.txt").readText())
    }

    @Test
    fun documentsAndDownloadsOpenTappedTextAndPdfFiles() {
        open()
        for (index in listOf(4, 5)) {
            val tab = show(index)
            // Tab 4 is Documents and tab 5 is Downloads; each gets one text file and one PDF file.
            for (name in listOf(if (index == 4) "notes.txt" else "guide.txt", if (index == 4) "report.pdf" else "book.pdf")) {
                row(tab, name).performClick()
                val view = started()
                assertEquals(Intent.ACTION_VIEW to name, view.action to view.data!!.lastPathSegment)
                if (name.endsWith(".pdf")) {
                    // A PDF's view intent must resolve to PdfViewerActivity, while a text file's
                    // intent carries the text/plain type.
                    val viewer = app.packageManager.resolveActivity(view, 0)!!.activityInfo.name
                    assertEquals(PdfViewerActivity::class.java.name, viewer)
                } else assertEquals("text/plain", view.type)
            }
        }
    }
}
