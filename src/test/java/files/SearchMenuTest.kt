/*
 * Checks the search result menu's two options against a plain fragment that stands in for the
 * search screen. Show in files returns the item's path as a fragment result on that fragment's
 * child manager. Share opens a ShareDialog there. The path is never read from disk, so it need not
 * exist.
 */
package files

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.search.menu.SearchMenuFragment
import com.example.savefromNew.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import net.galvivik.helper.stopApp
import net.galvivik.helper.waitUntil
import org.robolectric.RobolectricTestRunner
import sharing.ShareDialog

@RunWith(RobolectricTestRunner::class)
class SearchMenuTest {

    @After
    fun tearDown() = stopApp()

    @Test
    fun searchResultMenuShowsTheFileInFilesAndOpensShare() {
        val activity = activity()
        // The search screen shows the menu on its own child manager and listens there.
        val search = Fragment()
        activity.supportFragmentManager.beginTransaction().add(search, null).commitNow()
        val shown = ArrayList<String>()
        search.childFragmentManager.setFragmentResultListener("request_key_search_show_file", search) { _, b: Bundle ->
            shown += b.getString("result_key_show_file")!!
        }
        // Each call shows a fresh menu, because a tapped option dismisses it. Waiting until the
        // menu is no longer added keeps the two taps apart.
        fun open(option: Int) {
            val menu = SearchMenuFragment().apply { arguments = bundleOf("argument_item_path" to "/s/Docs/a.pdf") }
            menu.show(search.childFragmentManager, null)
            waitUntil { menu.dialog?.isShowing == true }
            menu.requireView().requireViewById<View>(option).performClick()
            waitUntil { !menu.isAdded }
        }

        open(R.id.tv_show_in_files)
        assertEquals(listOf("/s/Docs/a.pdf"), shown)

        open(R.id.tv_share)
        waitUntil { search.childFragmentManager.fragments.any { it is ShareDialog } }
    }
}
