/*
 * Stands in front of FilesView. Each view call becomes a CommandViewState command tagged with the
 * method's own name. That command's lambda makes the same call, with the arguments captured at
 * call time, on whatever view it is given. The only thing that differs between methods is whether
 * they go through once or single.
 */
package app.files

import android.graphics.drawable.Drawable
import android.os.Bundle
import net.galvivik.helper.files.FilesView
import net.galvivik.helper.lib.navbar.BadgeState
import toolbar.ToolbarData

/** The Moxy view state of the files screen, with the strategies that [FilesView] names. */
class FilesViewState : CommandViewState<FilesView>(), FilesView {
    /**
     * setTabIndex, setTabVisibility, showMessage, resetTab, resetSearch, showSortDialog and
     * sendFragmentResult go through once; every other call, resetBottomNavigation included, goes
     * through single.
     */
    override fun setTabIndex(index: Int) = once("setTabIndex") { it.setTabIndex(index) }
    /**
     * tabIndex is captured in the same lambda as the toolbar data, so the pair always reaches the
     * view together.
     */
    override fun setToolbarData(data: ToolbarData, tabIndex: Int) = single("setToolbarData") { it.setToolbarData(data, tabIndex) }
    override fun showMessage(message: String) = once("showMessage") { it.showMessage(message) }
    override fun resetTab() = once("resetTab") { it.resetTab() }
    override fun resetSearch() = once("resetSearch") { it.resetSearch() }
    override fun setSortIcon(iconDrawable: Drawable?) = single("setSortIcon") { it.setSortIcon(iconDrawable) }
    override fun setLayoutIcon(iconDrawable: Drawable?) = single("setLayoutIcon") { it.setLayoutIcon(iconDrawable) }
    override fun setTabVisibility(index: Int) = once("setTabVisibility") { it.setTabVisibility(index) }
    override fun showSortDialog() = once("showSortDialog") { it.showSortDialog() }
    /**
     * The key set and the listener lambda are captured as given and passed unchanged each time the
     * command's lambda runs.
     */
    override fun setFragmentResultListener(keys: Set<String>, listener: (String, Bundle) -> Unit) =
        single("setFragmentResultListener") { it.setFragmentResultListener(keys, listener) }
    override fun sendFragmentResult(bundle: Bundle, key: String) = once("sendFragmentResult") { it.sendFragmentResult(bundle, key) }
    override fun updateBadges(videoBadge: BadgeState, audioBadge: BadgeState, imageBadge: BadgeState) =
        single("updateBadges") { it.updateBadges(videoBadge, audioBadge, imageBadge) }
    override fun showBanner() = single("showBanner") { it.showBanner() }
    override fun setBannerVisible(isVisible: Boolean) = single("setBannerVisible") { it.setBannerVisible(isVisible) }
    override fun showRemoveDuplicatesOption() = single("showRemoveDuplicatesOption") { it.showRemoveDuplicatesOption() }
    override fun resetBottomNavigation() = single("resetBottomNavigation") { it.resetBottomNavigation() }
}
