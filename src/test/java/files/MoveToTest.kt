package files

import analytics.Analytics
import android.app.Application
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import allfiles.AllFilesFragment
import android.os.Bundle
import app.di2.AllFilesPresenterFactory
import app.di2.BrareZaPresenterFactory
import app.di2.LayoutAndSortFlowUseCaseFactory
import fileopener.FileOpenerImpl
import opener.FileOpener
import app.di2.ReviewFactory
import app.downloadpath.ChangeDownloadPathFragment
import app.layout.GridFlowProvider
import app.storage.StorageApi
import brareza.BrareZaDialog
import com.example.savefromNew.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import net.galvivik.helper.browser.settings.download_path.ChangeDownloadPathPresenter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import org.robolectric.shadows.ShadowToast
import settings.PathResolver
import sorting.SortTypeFlowProvider
import java.io.File

/** The device storage of a test: one root folder. */
class RootStorage(private val root: File) : StorageApi {
    override fun start() {}
    override fun getStoragePaths() = arrayListOf(root.path)
    override fun getDownloadPath() = root.path
    override fun getDirectory(download: Boolean): String = root.path
    override fun observeMediaData(vararg uris: Uri) = flowOf(Unit)
    override fun release() {}
    override fun deleteFile(path: String) {}
    override fun scanFile(newPath: String, oldPath: String) {}
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MoveToTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun tearDown() {
        stopKoin()
    }

    private fun startApp(root: File): TestStore {
        val settings = TestStore(tmp.newFolder())
        startKoin {
            modules(module {
                single<Context> { org.robolectric.RuntimeEnvironment.getApplication() }
                single { settings.store }
                single { Analytics() }
                single<StorageApi> { RootStorage(root) }
                factory { SortTypeFlowProvider(get()) }
                factory { GridFlowProvider(get()) }
                factory { PathResolver(get()) }
                factory(definition = ReviewFactory())
                factory(definition = BrareZaPresenterFactory())
                single<FileOpener> { FileOpenerImpl() }
                factory(definition = LayoutAndSortFlowUseCaseFactory())
                factory(definition = AllFilesPresenterFactory())
                factory { ChangeDownloadPathPresenter(get(), get(), get()) }
            })
        }
        return settings
    }

    private fun activity() = Robolectric.buildActivity(AppCompatActivity::class.java).also {
        it.get().setTheme(R.style.AppTheme)
    }.setup().get()

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The first text of each row: the file names. */
    private fun names(rows: RecyclerView) = (0 until rows.childCount).map { texts(rows.getChildAt(it)).first() }

    /** Taps the row of [name] where the row takes taps. */
    private fun tap(rows: RecyclerView, name: String) {
        fun clickable(view: View): View? = if (view.hasOnClickListeners()) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { clickable(group.getChildAt(it)) } }
        clickable(rows.getChildAt(names(rows).indexOf(name)))!!.performClick()
    }

    /** The toolbar's navigation arrow. */
    private fun back(dialog: BrareZaDialog) = dialog.binding.toolbar.let { toolbar ->
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton }
    }

    private fun shown(activity: AppCompatActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<BrareZaDialog>().singleOrNull()

    /** The chooser once its view is up. */
    private fun chooser(activity: AppCompatActivity): BrareZaDialog {
        waitFor { shown(activity)?.view != null }
        return shown(activity)!!
    }

    @Test
    fun theAllFilesMoveActionMovesTheSelectionIntoTheChosenFolder() {
        val root = tmp.newFolder("storage")
        File(root, "Docs/Old").mkdirs()
        File(root, "a.txt").writeText("a")
        File(root, "b.txt").writeText("b")
        val settings = startApp(root)
        val activity = activity()
        val files = AllFilesFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, files).commitNow()
        val list = files.requireView().requireViewById<RecyclerView>(R.id.rv_files)
        waitFor { list.childCount == 3 }
        list.getChildAt(names(list).indexOf("a.txt")).performLongClick()
        waitFor { files.presenter.selectMode }
        list.getChildAt(names(list).indexOf("b.txt")).performClick()
        waitFor { files.presenter.selectedFiles.size == 2 }
        // The files screen's "move to" reaches the tab, which opens the chooser for the selection.
        activity.supportFragmentManager.setFragmentResult("request_key_file_move_to_all_files", Bundle())
        val dialog = chooser(activity)
        val rows = dialog.binding.rvMoveTo
        waitFor { rows.childCount == 3 }
        assertEquals(setOf("Docs", "a.txt", "b.txt"), names(rows).toSet())

        tap(rows, "Docs")
        waitFor { names(rows) == listOf("Old") }
        // Back goes up one folder; the move goes into the folder shown.
        back(dialog).performClick()
        waitFor { rows.childCount == 3 }
        tap(rows, "Docs")
        waitFor { names(rows) == listOf("Old") }
        dialog.binding.btnMoveHere.performClick()
        waitFor { shown(activity) == null }
        assertEquals("a", File(root, "Docs/a.txt").readText())
        assertEquals("b", File(root, "Docs/b.txt").readText())
        // The tab leaves select mode and lists the root without the moved files.
        waitFor { names(list) == listOf("Docs") }
        assertFalse(files.presenter.selectMode)
        settings.close()
    }

    @Test
    fun aFailedMoveShowsTheErrorKeepsTheFilesAndBackAtTheRootCloses() {
        val root = tmp.newFolder("storage")
        File(root, "Docs").mkdir()
        val settings = startApp(root)
        val activity = activity()
        var moved = 0
        activity.supportFragmentManager.setFragmentResultListener("request_key_file_moved_all_files", activity) { _, _ -> moved++ }
        // The file is gone by the time the move runs.
        BrareZaDialog.newInstance(listOf("$root/gone.txt"), false).show(activity.supportFragmentManager, null)
        val dialog = chooser(activity)
        waitFor { dialog.binding.rvMoveTo.childCount == 1 }
        dialog.requireView().requireViewById<View>(R.id.btn_move_here).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(activity.getString(R.string.files_move_error), ShadowToast.getTextOfLatestToast())
        assertEquals(0, moved)
        assertTrue(shown(activity) != null)

        back(dialog).performClick()
        waitFor { shown(activity) == null }
        assertEquals(0, moved)
        settings.close()
    }

    @Test
    fun theChangePathChooserStoresTheChosenFolderWithoutMovingIt() {
        val root = tmp.newFolder("storage")
        File(root, "Movies").mkdir()
        val settings = startApp(root)
        val activity = activity()
        var shownPath: String? = null
        activity.supportFragmentManager.setFragmentResultListener("request_key_download_path_changed", activity) { _, bundle ->
            shownPath = bundle.getString("result_key_download_path")
        }
        ChangeDownloadPathFragment().show(activity.supportFragmentManager, null)
        waitFor { activity.supportFragmentManager.fragments.any { it is ChangeDownloadPathFragment && it.view != null } }
        val options = activity.supportFragmentManager.fragments.filterIsInstance<ChangeDownloadPathFragment>().single()
        options.requireView().requireViewById<View>(R.id.ll_phone).performClick()
        val dialog = chooser(activity)
        waitFor { dialog.binding.rvMoveTo.childCount == 1 }
        tap(dialog.binding.rvMoveTo, "Movies")
        waitFor { dialog.presenter.currentPath.last() == "$root/Movies" }
        dialog.binding.btnMoveHere.performClick()
        waitFor { shown(activity) == null }
        assertEquals("$root/Movies", shownPath)
        assertEquals("$root/Movies", runBlocking { PathResolver(settings.store).downloadPath().first() })
        assertTrue(File(root, "Movies").isDirectory)
        settings.close()
    }
}
