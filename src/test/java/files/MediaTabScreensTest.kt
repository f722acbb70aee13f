/*
 * Drives the video, audio and images tabs against TestMediaStore, registered under the media
 * authority, and against the app's downloads database. Both are filled before each tab is shown:
 * store rows supply the files and database rows the downloads. The tests read what the tabs make
 * of them through adapters, view holders, started services and activities, fragment results and
 * the injected FileOpener. Store rows and database contents outlive a test unless teardown clears
 * and closes them, which it does after each test.
 */
package files

import android.app.Application
import android.os.Looper
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.audio.ui.AudioFragment
import app.bravaren.DownloadMenuDialog
import app.delete.ui.DeleteFileDialog
import app.diff.ImageLinearViewObject
import app.filesmenu.FilesMenuDialog
import app.layout.LayoutFlowProvider
import app.layout.LayoutType
import app.model.download.DownloadStatus
import app.ui.images.ImagesFragment
import com.example.savefromNew.R
import download.db.DownloadEntity
import filelist.LinearFileItem
import hi.DownloadOptions.MergeMode
import items.LinearItem
import items.LinearVideoItem
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mediafiles.MediaFilesFragment
import model.SortType
import net.galvivik.helper.feature.imageviewer.ImageViewerActivity
import net.galvivik.helper.lib.convert.ConvertWorker
import net.galvivik.helper.lib.downloads.database.Database
import net.galvivik.helper.lib.downloads.service.DownloadsService
import net.galvivik.helper.stopApp
import net.galvivik.helper.waitUntil
import opener.FileOpener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.MediaPlayerFragment
import sorting.SortTypeRepository
import ui.convert.ConvertVideoFragment

/** The media tabs over the device's media store: their rows, menus, selection and what a tap opens. */
@RunWith(RobolectricTestRunner::class)
class MediaTabScreensTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val koin = GlobalContext.get()
    private val database: Database = koin.get()

    @Before
    fun setUp() {
        // "media" is the media store's authority, so the app's media queries reach TestMediaStore.
        Robolectric.setupContentProvider(TestMediaStore::class.java, "media")
    }

    @After
    fun tearDown() {
        // rows lives in a companion object shared by all tests, so it is emptied after each one.
        TestMediaStore.rows.clear()
        database.close()
        stopApp()
    }

    private fun download(status: DownloadStatus, name: String, done: Long = 0, total: Long = 0) = runBlocking {
        // Each download's path is "/s/" plus its name, the same form as the store rows' _data, so
        // a finished download can be matched with a listed file; the extension is what follows the
        // last dot.
        database.downloadDao.insertAll(listOf(DownloadEntity(status, done, total, 0, "u", "", "d", name, name.substringAfterLast('.'), MergeMode.NONE, "/s/$name")))
    }

    /**
     * rvVideo is the list in every media tab's layout, audio and images included.
     */
    private fun MediaFilesFragment.rows() = binding.rvVideo

    private fun RecyclerView.row(position: Int): View {
        waitUntil { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The row inside the holder's view takes the tap. */
    private fun RecyclerView.tap(position: Int) = (row(position) as ViewGroup).getChildAt(0).performClick()

    private fun View.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun videoTabShowsTheRunningDownloadAboveTheVideosTheirMenusAndConvertsTheChosenVideo() {
        // The store row gives clip.mp4 a size of 2048 and a duration of 65000 ms, which read below
        // as "2.0 KB" and "1:05".
        TestMediaStore.rows += listOf("video", "/s/clip.mp4", "clip.mp4", 1000L, 2048L, 65000L)
        download(DownloadStatus.RUNNING, "big.mp4", 500, 1000)
        val tab = show(ConvertVideoFragment())
        val list = tab.rows()
        // Four rows: the Downloading header, big.mp4, the Files header and clip.mp4.
        waitUntil { list.adapter!!.itemCount == 4 }
        // Headers stand above the downloads and above the files.
        assertEquals(listOf("Downloading", "big.mp4", "Files"), listOf(list.row(0).text(R.id.tv_header), list.row(1).text(R.id.tv_title), list.row(2).text(R.id.tv_header)))
        val clip = tab.filesAdapter!!.items.single() as LinearVideoItem
        assertEquals(listOf("clip.mp4", "1:05", "2.0 KB"), listOf(clip.name, clip.duration, clip.size))

        // The running download's action pauses it through the download service.
        list.row(1).findViewById<View>(R.id.iv_action)!!.performClick()
        val command = shadowOf(context).nextStartedService
        assertEquals(DownloadsService::class.java.name, command.component!!.className)
        // Pausing goes to DownloadsService as a started service that carries the command as an
        // extra.
        assertEquals("command_pause", command.getStringExtra("extra_command"))

        // A download row's menu is the download menu; a file row's menu the file menu, for this file at its place in the files.
        list.row(1).findViewById<View>(R.id.iv_menu)!!.performClick()
        waitUntil { tab.childFragmentManager.fragments.any { it is DownloadMenuDialog } }
        val downloadMenu = tab.childFragmentManager.fragments.single { it is DownloadMenuDialog }.requireArguments()
        val id = runBlocking { database.downloadDao.getAll().first() }.single().id
        // The menu is keyed by the download's database id and its status code.
        assertEquals(id to DownloadStatus.RUNNING.code, downloadMenu.getLong("argument_id") to downloadMenu.getInt("argument_status"))
        list.row(3).findViewById<View>(R.id.iv_menu)!!.performClick()
        waitUntil { tab.childFragmentManager.fragments.any { it is FilesMenuDialog } }
        val fileMenu = tab.childFragmentManager.fragments.single { it is FilesMenuDialog }.requireArguments()
        // clip.mp4 sits at adapter position 3 but at 0 among the files, because headers and
        // downloads are not counted.
        assertEquals("/s/clip.mp4" to 0, fileMenu.getString("argument_path") to fileMenu.getInt("argument_position"))

        // In the grid the headers take both columns, the rows one.
        tab.setLayoutType(LayoutType.GRID)
        val spans = (list.layoutManager as GridLayoutManager).spanSizeLookup
        // The headers at 0 and 2 span both columns; the download and the file take one each.
        assertEquals(listOf(2, 1, 2, 1), (0..3).map { spans.getSpanSize(it) })

        // Convert from the file menu: the button shows, and with no rewarded video to watch first the work is queued.
        tab.childFragmentManager.setFragmentResult("request_key_video_enable_convert_mode", bundleOf("bundle_key_position" to 0))
        waitUntil { tab.binding.btnConvert.visibility == View.VISIBLE && tab.binding.btnConvert.isEnabled }
        tab.binding.btnConvert.performClick()
        // The conversion is queued as unique work under ConvertWorker.WORK_NAME, so any work info
        // under that name shows it was queued.
        waitUntil { WorkManager.getInstance(context).getWorkInfosForUniqueWork(ConvertWorker.WORK_NAME).get().isNotEmpty() }
        // Queuing the conversion also leaves selection mode.
        waitUntil { !tab.presenter.selectionMode.isSelection() }
    }

    @Test
    fun audioTabListsNewestFirstAndOpensThePlayerOnTheTappedSong() {
        TestMediaStore.rows += listOf("audio", "/s/song.mp3", "song.mp3", 1000L, 512L, 3_725_000L)
        // tune.mp3 has the later date_modified, 2000 against 1000, so it is listed first.
        TestMediaStore.rows += listOf("audio", "/s/tune.mp3", "tune.mp3", 2000L, 100L, 1000L)
        val tab = show(AudioFragment())
        waitUntil { tab.filesAdapter!!.itemCount == 2 }
        // No downloads: no headers.
        assertEquals(2, tab.rows().adapter!!.itemCount)
        val songs = tab.filesAdapter!!.items.map { it as LinearFileItem }
        assertEquals(listOf("tune.mp3", "song.mp3"), songs.map { it.title })
        // song.mp3 lasts 3_725_000 ms, which is 62 minutes 5 seconds, shown as "1:02:05".
        assertEquals("1:02:05", songs[1].firstSubtitle)

        // Position 1 is song.mp3, the second row, since no headers are shown.
        tab.rows().tap(1)
        val host = tab.requireActivity().supportFragmentManager
        waitUntil { host.findFragmentByTag("MediaPlayerFragment") is MediaPlayerFragment }
        assertEquals(listOf("/s/tune.mp3", "/s/song.mp3"), koin.get<FileOpener>().files.map { it.path })
        // The player gets the whole list through FileOpener and the tapped song's index in it.
        assertEquals(1, host.findFragmentByTag("MediaPlayerFragment")!!.requireArguments().getInt("player_argument_item_index"))
    }

    @Test
    fun audioRowsFollowTheStoredLayoutShowTheSelectionFeedDeleteAndBackLeavesSelectionFirst() {
        TestMediaStore.rows += listOf("audio", "/s/song.mp3", "song.mp3", 1000L, 512L, 3000L)
        TestMediaStore.rows += listOf("audio", "/s/tune.mp3", "tune.mp3", 2000L, 100L, 1000L)
        val tab = show(AudioFragment())
        val list = tab.rows()
        waitUntil { tab.filesAdapter!!.itemCount == 2 }
        // Storing GRID through the provider after the tab is shown must switch the rows it already
        // shows.
        runBlocking { koin.get<LayoutFlowProvider>().execute(LayoutType.GRID).first() }
        waitUntil { list.row(1).findViewById<View>(R.id.cl_bottom_info) != null }
        // Row 1 is song.mp3, older than tune.mp3; its 3000 ms reads as "0:03".
        assertEquals("0:03", list.row(1).text(R.id.tv_first_subtitle))

        // A long press selects the file: its cell's info panel takes the selection colour; a tap then adds a file.
        list.row(0).performLongClick()
        val selected = ContextCompat.getColor(context, R.color.files_grid_description_selected)
        fun panel(position: Int) = (list.row(position).findViewById<View>(R.id.cl_bottom_info)!!.background as GradientDrawable).color!!.defaultColor
        waitUntil { panel(0) == selected }
        // Its name, duration and size read on it, and it stands apart from the unticked cell's panel.
        listOf(R.id.tv_title, R.id.tv_first_subtitle, R.id.tv_second_subtitle).forEach {
            assertTrue(ColorUtils.calculateContrast(list.row(0).findViewById<TextView>(it)!!.currentTextColor, selected) >= 4.5)
        }
        assertNotEquals(selected, panel(1))
        // With selection on, a tap on row 1 adds song.mp3 to the selection rather than opening it.
        list.tap(1)
        // The delete item reaches the tab as a fragment result on its parent manager, under the
        // audio toolbar key.
        tab.parentFragmentManager.setFragmentResult("request_key_audio_click_tool_bar_menu", bundleOf("bundle_key_item_id" to R.id.action_delete))
        waitUntil { tab.childFragmentManager.fragments.any { it is DeleteFileDialog } }
        val delete = tab.childFragmentManager.fragments.single { it is DeleteFileDialog }.requireArguments()
        // Both selected files are passed in list order, tune.mp3 before song.mp3.
        assertEquals(listOf("/s/tune.mp3", "/s/song.mp3"), delete.getStringArrayList("argument_file_path"))

        // The first back press must only end selection: the tab stays added and the activity keeps
        // running.
        tab.requireActivity().onBackPressedDispatcher.onBackPressed()
        waitUntil { !tab.presenter.selectionMode.isSelection() }
        assertTrue(tab.isAdded)
        assertFalse(tab.requireActivity().isFinishing)
    }

    /** The tab's view made anew (the tab detached and attached again) lays its rows out once more. */
    @Test
    fun aTabWhoseViewIsMadeAnewListsItsRowsAgain() {
        TestMediaStore.rows += listOf("audio", "/s/song.mp3", "song.mp3", 1000L, 512L, 3000L)
        val tab = show(AudioFragment())
        waitUntil { tab.rows().childCount == 1 }
        // Detaching destroys the tab's view and attaching builds a new one, which must bind its
        // rows again.
        tab.parentFragmentManager.beginTransaction().detach(tab).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        tab.parentFragmentManager.beginTransaction().attach(tab).commitNow()
        waitUntil { tab.rows().childCount == 1 }
        assertEquals("song.mp3", tab.rows().row(0).text(R.id.tv_title))
    }

    @Test
    fun imagesTabListsTheStoreSortedUnderActiveDownloadsMarksDownloadedFilesNewAndOpensTheViewer() {
        TestMediaStore.rows += listOf("images", "/s/b.jpg", "b.jpg", 2000L, 10L, 0L)
        TestMediaStore.rows += listOf("images", "/s/a.jpg", "a.jpg", 1000L, 30L, 0L)
        // An images query's Uri does not contain "video", so clip.mp4 stays off this tab.
        TestMediaStore.rows += listOf("video", "/s/clip.mp4", "clip.mp4", 1000L, 30L, 0L)
        runBlocking { koin.get<SortTypeRepository>().execute(SortType.NAME_ASC).first() }
        download(DownloadStatus.RUNNING, "c.jpg", done = 750, total = 1000)
        // The finished download of b.jpg has path /s/b.jpg, the same as the store row, so b.jpg is
        // marked new and a.jpg is not.
        download(DownloadStatus.SUCCESS, "b.jpg")
        download(DownloadStatus.SUCCESS, "gone.jpg")
        val tab = show(ImagesFragment())
        val images = { tab.filesAdapter!!.items.map { it as ImageLinearViewObject } }
        waitUntil { images().size == 2 && tab.downloadsAdapter!!.itemCount == 1 }
        assertEquals(listOf("a.jpg", "b.jpg"), images().map { it.title })
        assertEquals(listOf(false, true), images().map { it.isNew })
        val running = tab.downloadsAdapter!!.items.single() as LinearItem
        // 750 done of 1000 gives a progress value of 75.
        assertEquals("c.jpg" to LinearItem.Progress.Value(75), running.title to running.subtitleProgress)
        // A finished download whose file the store no longer lists is dropped from the table.
        waitUntil { runBlocking { database.downloadDao.getAll().first() }.none { it.name == "gone.jpg" } }

        // A new sort reorders the rows shown; a tap opens the viewer at that image of the files.
        runBlocking { koin.get<SortTypeRepository>().execute(SortType.SIZE_ASC).first() }
        // SIZE_ASC puts b.jpg, size 10, before a.jpg, size 30.
        waitUntil { images().map { it.title } == listOf("b.jpg", "a.jpg") }
        // As in the video tab, the Downloading header, c.jpg and the Files header come first, so
        // position 4 is a.jpg, the second file.
        tab.rows().tap(4)
        val viewer = shadowOf(tab.requireActivity()).nextStartedActivity
        assertEquals(ImageViewerActivity::class.java.name, viewer.component!!.className)
        // The viewer gets a.jpg's index among the files, 1, and gets the list itself through
        // FileOpener.
        assertEquals(1, viewer.getIntExtra("argument_position", -1))
        assertEquals(listOf("/s/b.jpg", "/s/a.jpg"), koin.get<FileOpener>().files.map { it.path })
    }
}
