/*
 * Shows the files screen on its own and checks what it draws from stored settings and from results
 * sent to it. That covers the six tab titles in order, the badges the main screen sends, the
 * toolbar icons for the stored sort and layout, and the search bar. The sort is stored through the
 * injected repository before the screen is shown. The layout toggle is checked through the
 * provider's stored value as well as through the icon.
 */
package files

import android.view.View
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.files.FilesFragment
import app.layout.GridFlowProvider
import app.layout.LayoutType
import app.ui.SearchFragment
import com.example.savefromNew.R
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import model.SortType
import net.galvivik.helper.lib.navbar.BadgeState
import net.galvivik.helper.stopApp
import net.galvivik.helper.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import sorting.SortTypeRepository

@RunWith(RobolectricTestRunner::class)
class FilesTabsTest {
    @After
    fun tearDown() = stopApp()

    @Test
    fun filesScreenShowsSixTabsWithBadgesTheStoredSortTogglesTheStoredLayoutAndOpensSearch() {
        val koin = GlobalContext.get()
        // Collecting the first value of the returned flow runs the store before the fragment is
        // created.
        runBlocking { koin.get<SortTypeRepository>().execute(SortType.SIZE_DESC).first() }
        val fragment = show(FilesFragment())
        val view = fragment.requireView()
        val context = fragment.requireContext()
        val tabs = view.requireViewById<TabLayout>(R.id.tab_layout)
        waitUntil { tabs.tabCount == 6 }
        assertEquals(
            listOf(R.string.files_tab_all, R.string.files_tab_video, R.string.files_tab_audio,
                R.string.files_tab_images, R.string.files_tab_documents, R.string.files_tab_downloads).map(context::getString),
            (0 until 6).map { tabs.getTabAt(it)!!.text.toString() }
        )

        // The main screen's badges: a count above 9 shows "9+" (no spinner), a paused download the pause mark.
        fragment.parentFragmentManager.setFragmentResult("request_key_files_update_badges", bundleOf(
            "bundle_key_badge_state_video" to BadgeState.CountState(12),
            "bundle_key_badge_state_audio" to BadgeState.PausedState,
            "bundle_key_badge_state_image" to BadgeState.CountState(3)
        ))
        // CountState(12) is above 9 and so reads "9+"; the video tab is index 1, since All files
        // is index 0.
        waitUntil { tabs.getTabAt(1)!!.customView!!.requireViewById<TextView>(R.id.tv_count).text == "9+" }
        // PausedState goes to the audio tab, index 2.
        assertEquals(View.VISIBLE, tabs.getTabAt(2)!!.customView!!.requireViewById<View>(R.id.iv_pause).visibility)
        // CountState(3) shows its number on the images tab, index 3.
        assertEquals("3", tabs.getTabAt(3)!!.customView!!.requireViewById<TextView>(R.id.tv_count).text)
        assertEquals(View.GONE, tabs.getTabAt(3)!!.customView!!.requireViewById<View>(R.id.pb_badge).visibility)

        // The toolbar shows the stored sort; its list/grid action stores the other layout and shows the way back.
        val menu = view.requireViewById<Toolbar>(R.id.toolbar).menu
        // Each getDrawable call returns a new Drawable, so icons are compared by their shared
        // constant state rather than by identity.
        fun shows(item: Int, icon: Int) = menu.findItem(item).icon?.constantState == AppCompatResources.getDrawable(context, icon)!!.constantState
        waitUntil { shows(R.id.action_sort, R.drawable.ic_sort_size_desc) && shows(R.id.action_display_type, R.drawable.ic_files_action_grid) }
        menu.performIdentifierAction(R.id.action_display_type, 0)
        // The value is read from the provider's flow, so the wait holds until the toggle has been
        // stored, not just drawn.
        waitUntil { runBlocking { koin.get<GridFlowProvider>().observe().first() } == LayoutType.GRID }
        waitUntil { shows(R.id.action_display_type, R.drawable.ic_files_action_list) }

        // The search bar opens the search screen over the tabs.
        view.requireViewById<View>(R.id.cl_search).performClick()
        waitUntil { fragment.childFragmentManager.findFragmentByTag("search_tag") is SearchFragment }
    }
}
