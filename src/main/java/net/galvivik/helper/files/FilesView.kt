/*
 * Declares the commands the files presenter sends to its view through Moxy's view state.
 * AddToEndSingle commands keep only their latest call and replay it to a view that attaches again.
 * OneExecution commands, such as navigation, dialogs and fragment results, run once and are not
 * replayed.
 */
package net.galvivik.helper.files

import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.core.os.bundleOf
import toolbar.ToolbarData
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import net.galvivik.helper.lib.navbar.BadgeState

interface FilesView : MvpView {
    @OneExecution
    fun setTabIndex(index: Int)

    @AddToEndSingle
    fun setToolbarData(data: ToolbarData, tabIndex: Int)

    @OneExecution
    fun showMessage(message: String)

    @OneExecution
    fun resetTab()

    @OneExecution
    fun resetSearch()

    @AddToEndSingle
    fun setSortIcon(iconDrawable: Drawable?)

    @AddToEndSingle
    fun setLayoutIcon(iconDrawable: Drawable?)

    @OneExecution
    fun setTabVisibility(index: Int)

    @OneExecution
    fun showSortDialog()

    /**
     * The latest registration is replayed to a re-created view, so the listeners survive
     * recreation.
     */
    @AddToEndSingle
    fun setFragmentResultListener(keys: Set<String>, listener: (String, Bundle) -> Unit)

    /**
     * bundle comes first and has a default, so callers that send only a key must name the key
     * argument.
     */
    @OneExecution
    fun sendFragmentResult(bundle: Bundle = bundleOf(), key: String)

    @AddToEndSingle
    fun updateBadges(videoBadge: BadgeState, audioBadge: BadgeState, imageBadge: BadgeState)

    @AddToEndSingle
    fun showBanner()

    @AddToEndSingle
    fun setBannerVisible(isVisible: Boolean)

    @AddToEndSingle
    fun showRemoveDuplicatesOption()

    @AddToEndSingle
    fun resetBottomNavigation()
}
