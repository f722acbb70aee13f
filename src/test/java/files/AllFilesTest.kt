package files

import analytics.Analytics
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import allfiles.AllFilesFragment
import app.delete.ui.DeleteFileDialog
import app.delete.ui.DeleteFileModule
import androidx.fragment.app.Fragment
import app.di2.AllFilesPresenterFactory
import app.di2.DocumentsPresenterFactory
import app.di2.FilesDownloadsPresenterFactory
import app.di2.LayoutAndSortFlowUseCaseFactory
import app.di2.ReviewFactory
import app.di2.SearchFactory
import app.ui.files.DownloadsFilesFragment
import otherfiles.OtherFilesFragment
import app.files.subscription.LayoutAndSortFlowUseCase
import app.layout.GridFlowProvider
import app.storage.StorageApi
import com.example.savefromNew.R
import fileopener.FileOpenerImpl
import kotlinx.coroutines.flow.flowOf
import opener.FileOpener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import sorting.SortTypeFlowProvider
import usecases.FilesByPathUseCase
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AllFilesTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun tearDown() {
        stopKoin()
    }

    /** The storage root of the test: the folder the app lists from. */
    private class TestStorage(private val root: File) : StorageApi {
        override fun start() {}
        override fun getStoragePaths() = arrayListOf(root.path)
        override fun getDownloadPath() = root.path
        override fun getDirectory(download: Boolean): String = root.path
        override fun observeMediaData(vararg uris: Uri) = flowOf(Unit)
        override fun release() {}
        override fun deleteFile(path: String) {}
        override fun scanFile(newPath: String, oldPath: String) {}
    }

    private fun names(list: RecyclerView) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<TextView>(R.id.tv_name)!!.text.toString()
    }

    private fun startApp(root: File): TestStore {
        val settings = TestStore(tmp.newFolder())
        startKoin {
            modules(DeleteFileModule.module, module {
                single<Context> { org.robolectric.RuntimeEnvironment.getApplication() }
                single { settings.store }
                single { Analytics() }
                single<FileOpener> { FileOpenerImpl() }
                single<StorageApi> { TestStorage(root) }
                factory { SortTypeFlowProvider(get()) }
                factory(definition = ReviewFactory())
                factory(definition = SearchFactory())
                factory(definition = LayoutAndSortFlowUseCaseFactory())
                factory<GridFlowProvider> { GridFlowProvider(get()) }
                factory(definition = AllFilesPresenterFactory())
                factory(definition = DocumentsPresenterFactory())
                factory(definition = FilesDownloadsPresenterFactory())
            })
        }
        return settings
    }

    private fun show(fragment: Fragment): RecyclerView {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(R.style.AppTheme)
        }.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment.requireView().requireViewById(R.id.rv_files)
    }

    @Test
    fun documentsTabScansTheWholeTreeAndDownloadsTabListsTheDownloadFolder() {
        val root = tmp.newFolder("storage")
        File(root, "Docs/deep").mkdirs()
        File(root, "Docs/deep/notes.txt").writeText("notes")
        File(root, "a.pdf").writeText("pdf")
        File(root, "song.mp3").writeText("mp3")
        File(root, "Download").mkdir()
        File(root, "Download/clip.mp4").writeText("mp4")
        File(root, "Download/part.tmp").writeText("tmp")
        val settings = startApp(root)

        val documents = OtherFilesFragment()
        val documentRows = show(documents)
        waitFor { documentRows.childCount == 2 }
        assertEquals(setOf("notes.txt", "a.pdf"), names(documentRows).toSet())

        val downloads = DownloadsFilesFragment()
        val downloadRows = show(downloads)
        waitFor { downloadRows.childCount == 1 }
        assertEquals(listOf("clip.mp4"), names(downloadRows))
        // The spinner stops once the list is in, and the empty state stays hidden.
        assertEquals(View.GONE, downloads.requireView().requireViewById<View>(R.id.pb_loading).visibility)
        assertEquals(View.GONE, downloads.requireView().requireViewById<View>(R.id.ll_empty).visibility)

        File(root, "Download/clip.mp4").delete()
        downloads.presenter.loadFiles()
        waitFor { downloadRows.childCount == 0 }
        val empty = downloads.requireView().requireViewById<TextView>(R.id.tv_empty_title)
        assertEquals(View.VISIBLE, downloads.requireView().requireViewById<View>(R.id.ll_empty).visibility)
        assertEquals(downloads.getString(R.string.files_no_downloads_on_phone), empty.text.toString())
        settings.close()
    }

    @Test
    fun listsTheRootOpensAFolderGoesBackAndDeletesSelectedFiles() {
        val root = tmp.newFolder("storage")
        File(root, "Docs").mkdir()
        File(root, "Docs/notes.txt").writeText("n")
        listOf("a.pdf", "song.mp3", "clip.mp4", "pic.jpg").forEach { File(root, it).writeText(it) }
        val settings = startApp(root)
        val fragment = AllFilesFragment()
        show(fragment)
        val activity = fragment.requireActivity()
        val rows = { fragment.requireView().requireViewById<RecyclerView>(R.id.rv_files) }
        // Newest first (the stored default): all five entries, folder included.
        waitFor { rows().childCount == 5 }
        assertEquals(setOf("Docs", "a.pdf", "song.mp3", "clip.mp4", "pic.jpg"), names(rows()).toSet())

        rows().getChildAt(names(rows()).indexOf("Docs")).performClick()
        waitFor { names(rows()) == listOf("notes.txt") }
        val back = fragment.requireView().requireViewById<View>(R.id.ib_back)
        assertEquals(View.VISIBLE, back.visibility)
        assertEquals(2, fragment.requireView().requireViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount)

        back.performClick()
        waitFor { rows().childCount == 5 }
        assertEquals(View.GONE, back.visibility)

        // Long press selects a row; the toolbar's delete opens the dialog for the selection.
        rows().getChildAt(names(rows()).indexOf("pic.jpg")).performLongClick()
        waitFor { fragment.presenter.selectMode }
        rows().getChildAt(names(rows()).indexOf("a.pdf")).performClick()
        waitFor { fragment.presenter.selectedFiles.size == 2 }
        activity.supportFragmentManager.setFragmentResult(
            "request_key_handle_click_toolbar_menu_all_files", bundleOf("bundle_key_item_id" to R.id.action_delete)
        )
        waitFor { activity.supportFragmentManager.fragments.any { it is DeleteFileDialog } }
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<DeleteFileDialog>().first()
        waitFor { dialog.dialog?.isShowing == true }
        (dialog.requireDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { rows().childCount == 3 }
        assertFalse(File(root, "pic.jpg").exists() || File(root, "a.pdf").exists())
        assertEquals(setOf("Docs", "song.mp3", "clip.mp4"), names(rows()).toSet())
        assertFalse(fragment.presenter.selectMode)
        settings.close()
    }
}
