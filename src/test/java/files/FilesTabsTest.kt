package files

import analytics.Analytics
import android.app.Application
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.files.FilesFragment
import app.files.filesModule
import app.layout.GridFlowProvider
import app.layout.LayoutType
import app.storage.StorageApi
import app.ui.SearchFragment
import com.example.savefromNew.R
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.galvivik.helper.lib.navbar.BadgeState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FilesTabsTest {
    @get:Rule
    val tmp = TemporaryFolder()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun filesScreenShowsSixTabsWithBadgesTogglesTheStoredLayoutAndOpensSearch() {
        val settings = TestStore(tmp.newFolder())
        val root = tmp.newFolder("storage")
        startKoin {
            androidContext(RuntimeEnvironment.getApplication())
            modules(filesModule, app.subscription.module, module {
                single { settings.store }
                single { Analytics() }
                single<StorageApi> { RootStorage(root) }
            })
        }
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            it.get().setTheme(R.style.AppTheme)
        }.setup().get()
        val fragment = FilesFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val view = fragment.requireView()
        val tabs = view.requireViewById<TabLayout>(R.id.tab_layout)
        waitFor { tabs.tabCount == 6 }
        val context = activity as Context
        assertEquals(
            listOf(R.string.files_tab_all, R.string.files_tab_video, R.string.files_tab_audio,
                R.string.files_tab_images, R.string.files_tab_documents, R.string.files_tab_downloads).map(context::getString),
            (0 until 6).map { tabs.getTabAt(it)!!.text.toString() }
        )

        // The main screen's badges: a count above 9 shows "9+", a paused download the pause mark.
        activity.supportFragmentManager.setFragmentResult("request_key_files_update_badges", bundleOf(
            "bundle_key_badge_state_video" to BadgeState.CountState(12),
            "bundle_key_badge_state_audio" to BadgeState.PausedState,
            "bundle_key_badge_state_image" to BadgeState.CountState(3)
        ))
        waitFor { tabs.getTabAt(1)!!.customView!!.requireViewById<TextView>(R.id.tv_count).text == "9+" }
        assertEquals(View.VISIBLE, tabs.getTabAt(2)!!.customView!!.requireViewById<View>(R.id.iv_pause).visibility)
        assertEquals("3", tabs.getTabAt(3)!!.customView!!.requireViewById<TextView>(R.id.tv_count).text)

        // The toolbar's list/grid action stores the other layout.
        val toolbar = view.requireViewById<Toolbar>(R.id.toolbar)
        toolbar.menu.performIdentifierAction(R.id.action_display_type, 0)
        waitFor { runBlocking { GridFlowProvider(settings.store).observe().first() } == LayoutType.GRID }

        // The search bar opens the search screen over the tabs.
        view.requireViewById<View>(R.id.cl_search).performClick()
        waitFor { fragment.childFragmentManager.findFragmentByTag("search_tag") is SearchFragment }
        settings.close()
    }
}
