package files

import analytics.Analytics
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.ads.ironsource.IronSourceAds
import app.convert.di.SubscribeConvertUseCase
import app.diff.ImageLinearViewObject
import app.files.filesModule
import app.convert.di.convertModule
import app.ads.ironsource.adsModule
import org.koin.androidx.workmanager.koin.workManagerFactory
import app.layout.LayoutType
import app.model.download.DownloadStatus
import app.storage.storageModule
import download.db.DownloadEntity
import filelist.LinearFileItem
import hi.DownloadOptions.MergeMode
import items.LinearItem
import items.LinearVideoItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mediafiles.MediaFilesView
import net.galvivik.helper.files.children.audio.AudioPresenter
import net.galvivik.helper.files.children.images.ImagesPresenter
import net.galvivik.helper.files.children.video.VideoPresenter
import net.galvivik.helper.files.common.BaseMediaPresenter
import net.galvivik.helper.lib.downloads.database.Database
import model.SortType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import androidx.core.os.bundleOf
import com.example.savefromNew.R
import sorting.SortTypeRepository
import toolbar.ToolbarData

/** Answers the media store's queries with the rows a test puts in [rows]. */
class TestMediaStore : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?): Cursor {
        val cursor = MatrixCursor(projection)
        rows.filter { uri.toString().contains(it[0] as String) }.forEach { row -> cursor.addRow(projection!!.map { row[columns.indexOf(it) + 1] }) }
        return cursor
    }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0

    companion object {
        val columns = listOf("_data", "_display_name", "date_modified", "_size", "duration")
        /** Each row: the table ("video", "audio", "images"), then the values of [columns]. */
        val rows = ArrayList<List<Any>>()
    }
}

/** Records what the presenter shows. */
open class RecordingMediaView : MediaFilesView {
    var files: List<Any> = emptyList()
    var downloads: List<Any> = emptyList()
    var empty: Boolean? = null
    var toolbar: ToolbarData? = null
    val dialogs = ArrayList<Pair<String, List<String>>>()
    var results: ((String, Bundle) -> Unit)? = null
    override fun showFileStatusDialog(id: Long, status: DownloadStatus) {}
    override fun showSelectionDialog(requestKey: String, paths: List<String>) { dialogs += "delete:$requestKey" to paths }
    override fun showFileInfoDialog(name: String, path: String, extension: String, position: Int, span: Int) {}
    override fun openFile(media: IronSourceAds) {}
    override fun showSortDialog(progress: SubscribeConvertUseCase.Running) {}
    override fun showPathsDialog(requestKey: String, paths: List<String>) { dialogs += "share:$requestKey" to paths }
    override fun showDeleteDialog(tag: String) {}
    override fun setControlsEnabled(selectAllEnabled: Boolean, removeEnabled: Boolean) {}
    override fun setTitleRes(title: Int) {}
    override fun setLoading(isLoading: Boolean) {}
    override fun observeResults(keys: Set<String>, listener: (String, Bundle) -> Unit) { results = listener }
    override fun updateItem(position: Int, item: Any) { files = files.toMutableList().also { it[position] = item } }
    override fun updateHeaders(downloadHeader: List<Any>, filesHeader: List<Any>) {}
    override fun updateItems(fileItems: List<Any>, downloadItems: List<Any>) { files = fileItems; downloads = downloadItems }
    override fun setLayoutType(layoutType: LayoutType) {}
    override fun setRefreshing(isRefreshing: Boolean) {}
    override fun setEmptyVisible(isEmptyVisible: Boolean) { empty = isEmptyVisible }
    override fun showToolbar(state: ToolbarData) { toolbar = state }
    override fun setSelectedPosition(position: Int) {}
}

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MediaTabsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private lateinit var settings: TestStore
    private lateinit var database: Database

    @After
    fun tearDown() {
        TestMediaStore.rows.clear()
        net.galvivik.helper.stopApp()
        database.close()
        settings.close()
    }

    private fun start() {
        // A test before may have left WorkManager's instance behind.
        net.galvivik.helper.stopApp()
        Robolectric.setupContentProvider(TestMediaStore::class.java, "media")
        val context = ApplicationProvider.getApplicationContext<Context>()
        settings = TestStore(tmp.newFolder())
        database = Room.inMemoryDatabaseBuilder(context, Database::class.java).allowMainThreadQueries().build()
        startKoin {
            androidContext(context)
            workManagerFactory()
            modules(filesModule, storageModule, convertModule, adsModule, app.subscription.module, module {
                single { settings.store }
                single { Analytics() }
                single { database }
            })
        }
    }

    private fun download(status: DownloadStatus, name: String, path: String, done: Long = 0, total: Long = 0) = runBlocking {
        database.downloadDao.insertAll(listOf(DownloadEntity(status, done, total, 0, "u", "", "d", name, path.substringAfterLast('.'), MergeMode.NONE, path)))
    }

    private fun <P : BaseMediaPresenter> attach(presenter: P) = RecordingMediaView().also { presenter.attachView(it) }

    @Test
    fun imagesTabListsTheStoreSortedWithActiveDownloadsAboveAndMarksDownloadedFilesNew() {
        TestMediaStore.rows += listOf("images", "/s/b.jpg", "b.jpg", 2000L, 10L, 0L)
        TestMediaStore.rows += listOf("images", "/s/a.jpg", "a.jpg", 1000L, 30L, 0L)
        TestMediaStore.rows += listOf("video", "/s/clip.mp4", "clip.mp4", 1000L, 30L, 0L)
        start()
        runBlocking { SortTypeRepository(settings.store).execute(SortType.NAME_ASC).first() }
        download(DownloadStatus.RUNNING, "c.jpg", "/s/c.jpg", done = 750, total = 1000)
        download(DownloadStatus.SUCCESS, "b.jpg", "/s/b.jpg")
        download(DownloadStatus.SUCCESS, "gone.jpg", "/s/gone.jpg")

        val view = attach(getKoin().get<ImagesPresenter>())
        waitFor { view.files.size == 2 && view.downloads.size == 1 }
        val rows = view.files.map { it as ImageLinearViewObject }
        assertEquals(listOf("a.jpg", "b.jpg"), rows.map { it.title })
        assertEquals(listOf(false, true), rows.map { it.isNew })
        val running = view.downloads.single() as LinearItem
        assertEquals("c.jpg" to LinearItem.Progress.Value(75), running.title to running.subtitleProgress)
        // A finished download whose file the store no longer lists is dropped from the table.
        waitFor { runBlocking { database.downloadDao.getAll().first() }.none { it.name == "gone.jpg" } }

        // A new sort reorders the rows already shown.
        runBlocking { SortTypeRepository(settings.store).execute(SortType.SIZE_DESC).first() }
        waitFor { (view.files.first() as ImageLinearViewObject).title == "a.jpg" && (view.files.last() as ImageLinearViewObject).title == "b.jpg" }
    }

    @Test
    fun videoAndAudioTabsShowDurationAndSizeAndSelectionFeedsShareAndDelete() {
        TestMediaStore.rows += listOf("video", "/s/clip.mp4", "clip.mp4", 1000L, 2048L, 65000L)
        TestMediaStore.rows += listOf("audio", "/s/song.mp3", "song.mp3", 1000L, 512L, 3_725_000L)
        TestMediaStore.rows += listOf("audio", "/s/tune.mp3", "tune.mp3", 2000L, 100L, 1000L)
        start()
        val video = attach(getKoin().get<VideoPresenter>())
        waitFor { video.files.size == 1 && video.empty == false }
        val clip = video.files.single() as LinearVideoItem
        assertEquals(listOf("clip.mp4", "1:05", "2.0 KB"), listOf(clip.name, clip.duration, clip.size))

        val audioPresenter = getKoin().get<AudioPresenter>()
        val audio = attach(audioPresenter)
        waitFor { audio.files.size == 2 }
        // Newest first when no sort is stored.
        assertEquals(listOf("tune.mp3", "song.mp3"), audio.files.map { (it as LinearFileItem).title })
        assertEquals("1:02:05", (audio.files[1] as LinearFileItem).firstSubtitle)

        // A long press selects, a tap adds, the toolbar counts them and delete gets the paths.
        audioPresenter.onItemClick(audio.files[0], bundleOf("click_action" to "SELECTION", "item_position" to 0))
        audioPresenter.onItemClick(audio.files[1], bundleOf("item_position" to 1))
        assertTrue(audio.toolbar!!.title.toString().endsWith("2"))
        assertTrue(R.id.action_unselect_all in audio.toolbar!!.visibleItemIds)
        audio.results!!("request_key_audio_click_tool_bar_menu", bundleOf("bundle_key_item_id" to R.id.action_delete))
        assertEquals("delete:request_key_audio_disable_select_mode" to listOf("/s/tune.mp3", "/s/song.mp3"), audio.dialogs.single())
        audio.results!!("request_key_audio_disable_select_mode", Bundle())
        assertEquals("Files", audio.toolbar!!.title.toString())
    }
}
