package files

import analytics.Analytics
import android.app.Application
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import app.ads.ironsource.AdsManagerFactory
import app.ads.ironsource.IronSourceAds
import app.ads.ironsource.adsModule
import app.audio.ui.AudioFragment
import app.convert.di.convertModule
import app.files.filesModule
import app.model.download.DownloadStatus
import app.player.playerModule
import app.storage.storageModule
import app.subscription.SubscriptionProvider
import app.subscription.SubscriptionStatus
import app.tooltip.tooltipsModule
import app.ui.images.ImagesFragment
import base.BaseAdapter
import com.example.savefromNew.R
import download.db.DownloadEntity
import hi.DownloadOptions.MergeMode
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import mediafiles.MediaFilesFragment
import net.galvivik.helper.feature.imageviewer.ImageViewerActivity
import net.galvivik.helper.files.children.video.VideoPresenter
import net.galvivik.helper.lib.convert.ConvertWorker
import net.galvivik.helper.lib.downloads.database.Database
import net.galvivik.helper.lib.downloads.service.DownloadsService
import opener.FileOpener
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.context.startKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import player.MediaPlayerFragment
import ui.convert.ConvertVideoFragment

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaTabScreensTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var settings: TestStore
    private lateinit var database: Database

    @After
    fun tearDown() {
        TestMediaStore.rows.clear()
        net.galvivik.helper.stopApp()
        database.close()
        settings.close()
    }

    private fun start(vararg overrides: Module) {
        net.galvivik.helper.stopApp()
        Robolectric.setupContentProvider(TestMediaStore::class.java, "media")
        settings = TestStore(tmp.newFolder())
        database = Room.inMemoryDatabaseBuilder(context, Database::class.java).allowMainThreadQueries().build()
        startKoin {
            androidContext(context)
            workManagerFactory()
            modules(listOf(filesModule, storageModule, convertModule, adsModule, app.subscription.module, playerModule, tooltipsModule, module {
                single { settings.store }
                single { Analytics() }
                single { database }
            }) + overrides)
        }
    }

    /** Shows the tab in an activity that, like the main screen, holds the player's container. */
    private fun <F : MediaFilesFragment> show(fragment: F): F {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        activity.findViewById<ViewGroup>(android.R.id.content)!!.addView(FrameLayout(activity).apply { id = R.id.fc_media_player_container })
        return fragment
    }

    private fun MediaFilesFragment.rows() = binding.rvVideo

    private fun RecyclerView.row(position: Int): View {
        waitFor { findViewHolderForAdapterPosition(position) != null }
        return (findViewHolderForAdapterPosition(position)!!.itemView as ViewGroup).getChildAt(0)
    }

    private fun MediaFilesFragment.files() = (rows().adapter as ConcatAdapter).adapters.last() as BaseAdapter

    @Test
    fun videoTabShowsTheRunningDownloadAboveTheVideosAndConvertsTheChosenVideo() {
        TestMediaStore.rows += listOf("video", "/s/clip.mp4", "clip.mp4", 1000L, 2048L, 65000L)
        start()
        runBlocking { database.downloadDao.insertAll(listOf(DownloadEntity(DownloadStatus.RUNNING, 500, 1000, 0, "u", "", "d", "big.mp4", "mp4", MergeMode.NONE, "/s/big.mp4"))) }
        val tab = show(ConvertVideoFragment())
        val list = tab.rows()
        waitFor { list.adapter!!.itemCount == 4 }
        // Headers stand above the downloads and above the files.
        assertEquals("Downloading", list.row(0).findViewById<TextView>(R.id.tv_header)!!.text.toString())
        assertEquals("big.mp4", list.row(1).findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals("Files", list.row(2).findViewById<TextView>(R.id.tv_header)!!.text.toString())
        assertEquals(1, tab.files().itemCount)

        // The running download's action pauses it through the download service.
        list.row(1).findViewById<View>(R.id.iv_action)!!.performClick()
        val command = shadowOf(context).nextStartedService
        assertEquals(DownloadsService::class.java.name, command.component!!.className)
        assertEquals("command_pause", command.getStringExtra("extra_command"))

        // Convert from the file menu: the button shows, and without a subscription gate the work is queued.
        tab.childFragmentManager.setFragmentResult("request_key_video_enable_convert_mode", bundleOf("bundle_key_position" to 0))
        waitFor { tab.binding.btnConvert.visibility == View.VISIBLE && tab.binding.btnConvert.isEnabled }
        tab.binding.btnConvert.performClick()
        waitFor { WorkManager.getInstance(context).getWorkInfosForUniqueWork(ConvertWorker.WORK_NAME).get().isNotEmpty() }
        waitFor { !tab.presenter.selectionMode.isSelection() }
    }

    @Test
    fun convertWithoutSubscriptionOpensThePaywallOnlyWhileARewardedVideoIsThere() {
        TestMediaStore.rows += listOf("video", "/s/clip.mp4", "clip.mp4", 1000L, 2048L, 65000L)
        var rewarded = true
        start(module {
            single<SubscriptionProvider> { object : SubscriptionProvider { override val status = flowOf(SubscriptionStatus.INACTIVE) } }
            single<IronSourceAds> { object : IronSourceAds by AdsManagerFactory(this, it) { override fun isRewardedAvailable() = rewarded } }
        })
        val presenter = getKoin().get<VideoPresenter>()
        val paywall = ArrayList<String>()
        val view = object : RecordingMediaView() { override fun showDeleteDialog(tag: String) { paywall += tag } }
        presenter.attachView(view)
        waitFor { view.files.size == 1 }
        view.results!!("request_key_video_enable_convert_mode", bundleOf("bundle_key_position" to 0))
        val work = { WorkManager.getInstance(context).getWorkInfosForUniqueWork(ConvertWorker.WORK_NAME).get() }

        presenter.convertMedia()
        waitFor { paywall.isNotEmpty() }
        assertEquals(listOf("subscription_try_conversion_click"), paywall)
        assertTrue(work().isEmpty())

        rewarded = false
        presenter.convertMedia()
        waitFor { work().isNotEmpty() }
        assertEquals(1, paywall.size)
    }

    @Test
    fun audioTabOpensThePlayerOnTheTappedSong() {
        TestMediaStore.rows += listOf("audio", "/s/song.mp3", "song.mp3", 1000L, 512L, 3000L)
        TestMediaStore.rows += listOf("audio", "/s/tune.mp3", "tune.mp3", 2000L, 100L, 1000L)
        start()
        val tab = show(AudioFragment())
        waitFor { tab.files().itemCount == 2 }
        // No downloads: no headers.
        assertEquals(2, tab.rows().adapter!!.itemCount)
        tab.rows().row(1).performClick()
        val host = tab.requireActivity().supportFragmentManager
        waitFor { host.findFragmentByTag("MediaPlayerFragment") is MediaPlayerFragment }
        assertEquals(listOf("/s/tune.mp3", "/s/song.mp3"), getKoin().get<FileOpener>().files.map { it.path })
        assertEquals(1, host.findFragmentByTag("MediaPlayerFragment")!!.requireArguments().getInt("player_argument_item_index"))
    }

    @Test
    fun imagesTabOpensTheViewerAtTheTappedImageAndBackLeavesSelectionFirst() {
        TestMediaStore.rows += listOf("images", "/s/a.jpg", "a.jpg", 1000L, 10L, 0L)
        TestMediaStore.rows += listOf("images", "/s/b.jpg", "b.jpg", 2000L, 30L, 0L)
        start()
        val tab = show(ImagesFragment())
        waitFor { tab.files().itemCount == 2 }
        tab.rows().row(1).performClick()
        val viewer = shadowOf(tab.requireActivity()).nextStartedActivity
        assertEquals(ImageViewerActivity::class.java.name, viewer.component!!.className)
        assertEquals(1, viewer.getIntExtra("argument_position", -1))
        assertEquals(listOf("/s/b.jpg", "/s/a.jpg"), getKoin().get<FileOpener>().files.map { it.path })

        // A long press selects; back then only leaves selection, the tab stays.
        tab.rows().row(0).performLongClick()
        waitFor { tab.presenter.selectionMode.isSelection() }
        tab.requireActivity().onBackPressedDispatcher.onBackPressed()
        waitFor { !tab.presenter.selectionMode.isSelection() }
        assertTrue(tab.isAdded)
        assertFalse(tab.requireActivity().isFinishing)
    }
}
