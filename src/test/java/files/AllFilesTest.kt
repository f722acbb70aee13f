/*
 * Drives the file screens over real files written into Robolectric's external storage. It covers
 * the documents and downloads tabs, the all-files list with folder navigation, selection and
 * deletion, and a dark-theme contrast check. Each test shows a fragment, waits for its
 * RecyclerView to reach the expected child count, then reads row names from tv_name. Toolbar
 * actions arrive as fragment results, and stopApp runs after each test.
 */
package files

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Environment
import androidx.appcompat.app.AppCompatDelegate
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import app.main.usecases.DarkThemeUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import allfiles.AllFilesFragment
import app.delete.ui.DeleteFileDialog
import androidx.fragment.app.Fragment
import app.ui.files.DownloadsFilesFragment
import otherfiles.OtherFilesFragment
import com.example.savefromNew.R
import net.galvivik.helper.stopApp
import net.galvivik.helper.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AllFilesTest {
    /** The storage root the app lists from. */
    private val root = Environment.getExternalStorageDirectory()

    @After
    fun tearDown() = stopApp()

    /**
     * Reads only attached child views, so the names are what is laid out, not the adapter's full
     * list.
     */
    private fun names(list: RecyclerView) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.tv_name)!!.text.toString()
    }

    /**
     * Throws when the fragment has no view yet or it lacks rv_files.
     */
    private fun rows(fragment: Fragment): RecyclerView = fragment.requireView().requireViewById(R.id.rv_files)

    @Test
    fun documentsTabScansTheWholeTreeAndDownloadsTabListsTheDownloadFolder() {
        // A nested text file, a root pdf and mp3, and a Download folder holding an mp4 and a tmp
        // file.
        File(root, "Docs/deep").mkdirs()
        File(root, "Docs/deep/notes.txt").writeText("notes")
        File(root, "a.pdf").writeText("pdf")
        File(root, "song.mp3").writeText("mp3")
        File(root, "Download").mkdir()
        File(root, "Download/clip.mp4").writeText("mp4")
        File(root, "Download/part.tmp").writeText("tmp")

        val documentRows = rows(show(OtherFilesFragment()))
        // The documents tab finds both document files at any depth, but not the mp3 or the
        // Download folder's files.
        waitUntil { documentRows.childCount == 2 }
        assertEquals(setOf("notes.txt", "a.pdf"), names(documentRows).toSet())

        val downloads = show(DownloadsFilesFragment())
        val downloadRows = rows(downloads)
        // The Download folder lists clip.mp4 but not part.tmp.
        waitUntil { downloadRows.childCount == 1 }
        assertEquals(listOf("clip.mp4"), names(downloadRows))
        // The spinner stops once the list is in, and the empty state stays hidden.
        assertEquals(View.GONE, downloads.requireView().requireViewById<View>(R.id.pb_loading).visibility)
        assertEquals(View.GONE, downloads.requireView().requireViewById<View>(R.id.ll_empty).visibility)

        File(root, "Download/clip.mp4").delete()
        // Reloading through the presenter picks up the deletion on disk.
        downloads.presenter.loadFiles()
        waitUntil { downloadRows.childCount == 0 }
        val empty = downloads.requireView().requireViewById<TextView>(R.id.tv_empty_title)
        assertEquals(View.VISIBLE, downloads.requireView().requireViewById<View>(R.id.ll_empty).visibility)
        // The empty title shows the downloads-on-phone text.
        assertEquals(downloads.getString(R.string.files_no_downloads_on_phone), empty.text.toString())
    }

    /** Select all in select mode over a list that has emptied meanwhile (its file removed elsewhere) keeps the empty list up. */
    @Test
    fun selectAllOverAListThatEmptiedInSelectModeShowsItEmpty() {
        File(root, "a.pdf").writeText("pdf")
        val documents = show(OtherFilesFragment())
        val rows = rows(documents)
        waitUntil { rows.childCount == 1 }
        // A long press enters select mode, which the presenter flag confirms.
        rows.getChildAt(0).performLongClick()
        waitUntil { documents.presenter.selectMode }
        File(root, "a.pdf").delete()
        // Reloading in select mode leaves an empty list while select mode stays on.
        documents.presenter.loadFiles()
        waitUntil { rows.childCount == 0 }
        // A stored result would reach a newly set listener at once, so clearing it first keeps an
        // earlier toolbar change from being counted.
        documents.parentFragmentManager.clearFragmentResult("request_key_files_change_toolbar")
        var toolbars = 0
        documents.parentFragmentManager.setFragmentResultListener("request_key_files_change_toolbar", documents) { _, _ -> toolbars++ }
        // Sends select all the way the toolbar does, as a result carrying the menu item id under
        // the documents key.
        documents.parentFragmentManager.setFragmentResult(
            "request_key_handle_click_toolbar_menu_documents", bundleOf("bundle_key_item_id" to R.id.action_select_all)
        )
        // The toolbar follows the redrawn list.
        waitUntil { toolbars == 1 }
        assertEquals(View.VISIBLE, documents.requireView().requireViewById<View>(R.id.ll_empty).visibility)
        // The adapter itself holds nothing, not just the laid-out rows.
        assertEquals(0, rows.adapter!!.itemCount)
    }

    /** T4: in the dark theme a row's card is dark under the theme's light text. */
    @Test
    fun inTheDarkThemeTheRowsNameStandsOutOfItsCard() {
        // Stores 1 under the dark theme key, and the wait confirms the app maps it to night mode.
        runBlocking { GlobalContext.get().get<DataStore<Preferences>>().edit { it[DarkThemeUseCase.DARK_THEME_KEY] = 1 } }
        waitUntil { AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES }
        File(root, "a.pdf").writeText("pdf")
        val rows = rows(show(AllFilesFragment()))
        waitUntil { rows.childCount == 1 }
        val row = rows.getChildAt(0)
        // The cast needs the row's background to be a plain color. Luminance runs from 0 to 1, and
        // the name must be over 0.5 brighter than the card, e.g. 0.9 text on a 0.1 card.
        val card = Color.luminance((row.background as ColorDrawable).color)
        assertTrue(Color.luminance(row.findViewById<TextView>(R.id.tv_name)!!.currentTextColor) - card > 0.5)
    }

    @Test
    fun listsTheRootOpensAFolderGoesBackAndDeletesSelectedFiles() {
        File(root, "Docs").mkdir()
        File(root, "Docs/notes.txt").writeText("n")
        listOf("a.pdf", "song.mp3", "clip.mp4", "pic.jpg").forEach { File(root, it).writeText(it) }
        val fragment = show(AllFilesFragment())
        val activity = fragment.requireActivity()
        // A lambda that finds the list anew on every use instead of holding one view.
        val rows = { rows(fragment) }
        // Newest first (the stored default): all five entries, folder included.
        waitUntil { rows().childCount == 5 }
        assertEquals(setOf("Docs", "a.pdf", "song.mp3", "clip.mp4", "pic.jpg"), names(rows()).toSet())

        // Rows are found by name, because only the set of names is asserted, not their order.
        rows().getChildAt(names(rows()).indexOf("Docs")).performClick()
        waitUntil { names(rows()) == listOf("notes.txt") }
        val back = fragment.requireView().requireViewById<View>(R.id.ib_back)
        assertEquals(View.VISIBLE, back.visibility)
        // Inside Docs a second list, recycler_view, holds two items and the back button shows.
        assertEquals(2, fragment.requireView().requireViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)

        back.performClick()
        waitUntil { rows().childCount == 5 }
        // Back restores the root's five entries and hides the button again.
        assertEquals(View.GONE, back.visibility)

        // Long press selects a row; the toolbar's delete opens the dialog for the selection.
        rows().getChildAt(names(rows()).indexOf("pic.jpg")).performLongClick()
        waitUntil { fragment.presenter.selectMode }
        rows().getChildAt(names(rows()).indexOf("a.pdf")).performClick()
        // In select mode a plain click adds to the selection, giving two selected files.
        waitUntil { fragment.presenter.selectedFiles.size == 2 }
        // Delete arrives as a result on the activity's manager under the all-files key, with the
        // menu item id.
        activity.supportFragmentManager.setFragmentResult(
            "request_key_handle_click_toolbar_menu_all_files", bundleOf("bundle_key_item_id" to R.id.action_delete)
        )
        // Waits until the dialog fragment is added and its dialog is showing before pressing
        // confirm.
        waitUntil { activity.supportFragmentManager.fragments.any { it is DeleteFileDialog && it.dialog?.isShowing == true } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DeleteFileDialog>().first()
        (dialog.requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming deletes both files, the list drops to three and select mode ends.
        waitUntil { rows().childCount == 3 }
        assertFalse(File(root, "pic.jpg").exists() || File(root, "a.pdf").exists())
        assertEquals(setOf("Docs", "song.mp3", "clip.mp4"), names(rows()).toSet())
        assertFalse(fragment.presenter.selectMode)
    }
}
