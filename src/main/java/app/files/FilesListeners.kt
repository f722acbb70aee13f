/*
 * Click and tab callbacks for the files screen, plus small renaming extensions. Each callback
 * holds its FilesFragment and reaches the presenter through it when clicked. Select mode is left
 * by sending the current tab's request key as a fragment result, picked by presenter.currentTab in
 * the same tab order as tabTitles.
 */
package app.files

import analytics.Analytics
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import app.ads.ironsource.IronSourceAds
import com.example.savefromNew.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import net.galvivik.helper.files.FilesView
import removeduplicates.RemoveDuplicatesFragment

/** The "disable select mode" request keys of the six tabs, by tab index. */
private val disableSelectModeKeys = listOf(
    "request_key_disable_select_mode_all_files",
    "request_key_video_disable_select_mode",
    "request_key_audio_disable_select_mode",
    "request_key_images_disable_select_mode",
    "request_key_disable_select_mode_documents",
    "request_key_disable_select_mode_downloads"
)

/**
 * Indexed by tab position in onConfigureTab. The order matches disableSelectModeKeys, so index 3
 * means images in both lists.
 */
private val tabTitles = listOf(
    R.string.files_tab_all, R.string.files_tab_video, R.string.files_tab_audio,
    R.string.files_tab_images, R.string.files_tab_documents, R.string.files_tab_downloads
)

/** Sends the tab under [requestKey] the empty result that makes it leave select mode. */
fun FilesView.disableSelectMode(requestKey: String) = sendFragmentResult(key = requestKey)

/** The files screen's name for logging an event. */
fun Analytics.sendEvent(name: String, params: Map<String, Any?>) = logEvent(name, params)

/** The files screen's name for showing the banner in its container. */
fun IronSourceAds.loadBanner(activity: FragmentActivity, layout: FrameLayout) = showBanner(activity, layout)

/** Mode 0: the remove-duplicates button; 1: the search bar; 2: the toolbar's back arrow (select mode). */
class FilesClickListener(private val fragment: FilesFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val presenter = fragment.filesPresenter
        // Any mode other than 0 or 1 takes the select-mode branch. getOrNull turns an out-of-range
        // currentTab, such as 6 or -1, into no call at all.
        when (mode) {
            // Mode 0 puts RemoveDuplicatesFragment into the fragment's own child container and
            // adds that change to the back stack, so Back undoes it.
            0 -> fragment.childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, RemoveDuplicatesFragment(), null)
                .addToBackStack(null)
                .commit()
            1 -> presenter.viewState.showMessage("request_key_search_file_deleted")
            else -> disableSelectModeKeys.getOrNull(presenter.currentTab)?.let { presenter.viewState.disableSelectMode(it) }
        }
    }
}

/** A toolbar action the current tab data shows. */
class MenuActionClickListener(private val fragment: FilesFragment, private val menuItemId: Int) :
    MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Sends the id captured at construction and ignores the clicked item. Returning true marks
        // the click as handled.
        fragment.filesPresenter.onToolbarMenuItemClick(menuItemId)
        return true
    }
}

/** The toolbar's menu clicks, and each tab's title with its badge view. */
class ToolbarTabCallbacks(private val fragment: FilesFragment) :
    Toolbar.OnMenuItemClickListener, TabLayoutMediator.TabConfigurationStrategy {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Here the id comes from the clicked item, unlike in MenuActionClickListener; both paths
        // end in onToolbarMenuItemClick.
        fragment.filesPresenter.onToolbarMenuItemClick(item.itemId)
        return true
    }

    /**
     * position indexes tabTitles, so a position of 6 or more would throw.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The tab shows its text in the custom view's text1, beside the badge views.
        tab.customView = LayoutInflater.from(fragment.requireContext()).inflate(R.layout.item_files_tab, null)
        tab.setText(tabTitles[position])
    }
}
