package files

import analytics.Analytics
import android.app.Application
import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.ads.ironsource.adsModule
import app.audio.ui.AudioFragment
import app.bravaren.BravaRenDialog
import app.convert.di.convertModule
import app.files.filesModule
import app.filesmenu.FilesMenuDialog
import app.layout.LayoutFlowProvider
import app.layout.LayoutType
import app.model.download.DownloadStatus
import app.storage.storageModule
import com.example.savefromNew.R
import di.downloadModule
import download.db.DownloadEntity
import hi.DownloadOptions.MergeMode
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import mediafiles.MediaFilesFragment
import net.galvivik.helper.lib.downloads.database.Database
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ui.convert.ConvertVideoFragment

/** The media tabs' rows as the tabs show them: their menus, their layout and their selection. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileRowsTest {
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

    private fun start() {
        net.galvivik.helper.stopApp()
        Robolectric.setupContentProvider(TestMediaStore::class.java, "media")
        settings = TestStore(tmp.newFolder())
        database = Room.inMemoryDatabaseBuilder(context, Database::class.java).allowMainThreadQueries().build()
        startKoin {
            androidContext(context)
            workManagerFactory()
            modules(downloadModule, filesModule, storageModule, convertModule, adsModule, app.subscription.module, module {
                single { settings.store }
                single { Analytics() }
                single { database }
            })
        }
    }

    private fun <F : MediaFilesFragment> show(fragment: F): F {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun RecyclerView.row(position: Int): View {
        waitFor { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    @Test
    fun aDownloadRowsMenuOpensTheDownloadMenuAndAFileRowsMenuTheFileMenu() {
        TestMediaStore.rows += listOf("video", "/s/clip.mp4", "clip.mp4", 1000L, 2048L, 65000L)
        start()
        runBlocking { database.downloadDao.insertAll(listOf(DownloadEntity(DownloadStatus.PAUSED, 250, 1000, 0, "u", "", "d", "big.mp4", "mp4", MergeMode.NONE, "/s/big.mp4"))) }
        val tab = show(ConvertVideoFragment())
        val list = tab.binding.rvVideo
        waitFor { list.adapter!!.itemCount == 4 }

        list.row(1).findViewById<View>(R.id.iv_menu)!!.performClick()
        waitFor { tab.childFragmentManager.fragments.any { it is BravaRenDialog } }
        val downloadMenu = tab.childFragmentManager.fragments.single { it is BravaRenDialog }.requireArguments()
        val id = runBlocking { database.downloadDao.getAll().first() }.single().id
        assertEquals(id to DownloadStatus.PAUSED.code, downloadMenu.getLong("argument_id") to downloadMenu.getInt("argument_status"))

        // The file row's own menu icon is the file menu, for this file at its place in the files.
        list.row(3).findViewById<View>(R.id.iv_menu)!!.performClick()
        waitFor { tab.childFragmentManager.fragments.any { it is FilesMenuDialog } }
        val fileMenu = tab.childFragmentManager.fragments.single { it is FilesMenuDialog }.requireArguments()
        assertEquals("/s/clip.mp4" to 0, fileMenu.getString("argument_path") to fileMenu.getInt("argument_position"))
    }

    @Test
    fun rowsFollowTheStoredLayoutAndShowTheSelection() {
        TestMediaStore.rows += listOf("audio", "/s/song.mp3", "song.mp3", 1000L, 512L, 3000L)
        start()
        runBlocking { LayoutFlowProvider(settings.store).execute(LayoutType.GRID).first() }
        val tab = show(AudioFragment())
        val list = tab.binding.rvVideo
        waitFor { list.adapter!!.itemCount == 1 && list.row(0).findViewById<View>(R.id.cl_bottom_info) != null }
        val cell = list.row(0)
        assertEquals("0:03", cell.findViewById<android.widget.TextView>(R.id.tv_first_subtitle)!!.text.toString())

        // A long press selects the file: its cell's info panel takes the selection colour.
        cell.performLongClick()
        val selected = ContextCompat.getColor(context, R.color.files_grid_description_selected)
        waitFor {
            val panel = list.row(0).findViewById<View>(R.id.cl_bottom_info)!!.background as GradientDrawable
            panel.color!!.defaultColor == selected
        }

        runBlocking { LayoutFlowProvider(settings.store).execute(LayoutType.LINEAR).first() }
        waitFor { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.cl_bottom_info) == null }
        assertEquals("song.mp3", list.row(0).findViewById<android.widget.TextView>(R.id.tv_title)!!.text.toString())
    }
}
