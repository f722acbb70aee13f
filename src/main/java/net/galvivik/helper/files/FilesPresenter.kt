/*
 * Drives the files screen, which has tabs, a toolbar, a banner and badges. On the first view
 * attach it opens the initial tab and starts four flows in presenterScope: layout and sort,
 * subscription status, and two feature flags. It then forwards a pending show-file request once
 * and registers listeners for fragment results. Toolbar clicks are either sent to the current
 * tab's fragment under a request key or handled here, as with the layout toggle and the sort
 * dialog. The layout flow and the toggle both write layoutType, and isActive decides whether child
 * requests to show or hide the banner take effect.
 */
package net.galvivik.helper.files

import android.content.Context
import android.os.Bundle
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.bundleOf
import analytics.Analytics
import app.feature.FeatureFlag
import app.feature.HasFeatureUseCase
import app.files.subscription.LayoutAndSortFlowUseCase
import results.handleFragmentResults
import app.layout.LayoutFlowProvider
import app.layout.LayoutType
import model.SortType
import app.subscription.SubscriptionProvider
import app.subscription.SubscriptionStatus
import toolbar.ToolbarData
import com.example.savefromNew.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import moxy.MvpPresenter
import moxy.presenterScope
import net.galvivik.helper.lib.navbar.BadgeState

class FilesPresenter(
    private val context: Context,
    private val layoutFlowProvider: LayoutFlowProvider,
    private val layoutAndSortFlowUseCase: LayoutAndSortFlowUseCase,
    private val featureFlags: HasFeatureUseCase,
    val analytics: Analytics,
    private val statusProvider: SubscriptionProvider,
    bundle: Bundle
) : MvpPresenter<FilesView>() {
    /**
     * The initial tab comes from the arguments and is 0 when the argument is absent.
     */
    private val initialTabIndex = bundle.getInt("argument_tab_index", 0)
    /**
     * A missing argument becomes an empty string, which means there is no file to reveal. The
     * value is cleared after it is forwarded.
     */
    private var showFilePath: String = bundle.getString("argument_show_file_path").orEmpty()
    /**
     * Stays LINEAR until the layout flow emits. The toggle flips whatever value was last written
     * here.
     */
    private var layoutType = LayoutType.LINEAR
    /**
     * This is true only while the subscription status is ACTIVE. While it is true,
     * banner-visibility requests from child fragments are ignored.
     */
    private var isActive = false
    /**
     * Public and mutable. The toolbar routing and setToolbarData read it, so it must hold the tab
     * that is on screen.
     */
    var currentTab = initialTabIndex

    override fun onFirstViewAttach() {
        viewState.setTabIndex(initialTabIndex)
        // Each emission is a layout and sort pair. It refreshes both toolbar icons and the cached
        // layoutType.
        layoutAndSortFlowUseCase.observe().onEach { (layout, sort) ->
            layoutType = layout
            val sortIconRes = sortIcon(sort)
            viewState.setSortIcon(AppCompatResources.getDrawable(context, sortIconRes))
            // The icon shows the mode a click would switch to: the grid icon while the layout is
            // linear, the list icon otherwise.
            val layoutIconRes =
                if (layoutType == LayoutType.LINEAR) R.drawable.ic_files_action_grid
                else R.drawable.ic_files_action_list
            viewState.setLayoutIcon(
                AppCompatResources.getDrawable(context, layoutIconRes)
            )
        }.launchIn(presenterScope)
        // An active subscription hides the banner, and any other status shows it.
        statusProvider.status.onEach { status ->
            isActive = status == SubscriptionStatus.ACTIVE
            viewState.setBannerVisible(!isActive)
        }.launchIn(presenterScope)
        // Only a true value acts. A later false does not undo showBanner.
        featureFlags.observe(FeatureFlag.BANNER_IN_FILES).onEach { isEnabled ->
            if (isEnabled) viewState.showBanner()
        }.launchIn(presenterScope)
        // Only a true value acts. A later false does not hide the option again.
        featureFlags.observe(FeatureFlag.REMOVE_DUPLICATES).onEach { isEnabled ->
            if (isEnabled) viewState.showRemoveDuplicatesOption()
        }.launchIn(presenterScope)

        if (showFilePath.isNotEmpty()) {
            viewState.sendFragmentResult(
                bundleOf(
                    "result_key_search_show_file" to showFilePath
                ),
                "request_key_show_file_all_files"
            )
            viewState.resetSearch()
            // Clearing the path keeps the same file from being forwarded a second time.
            showFilePath = ""
        }
        handleFragmentResults {
            // A badge missing from the bundle falls back to HiddenState, so a partial result hides
            // the other badges.
            setListener("request_key_files_update_badges") { bundle ->
                viewState.updateBadges(
                    bundle.getParcelable<BadgeState>("bundle_key_badge_state_video") ?: BadgeState.HiddenState,
                    bundle.getParcelable<BadgeState>("bundle_key_badge_state_audio") ?: BadgeState.HiddenState,
                    bundle.getParcelable<BadgeState>("bundle_key_badge_state_image") ?: BadgeState.HiddenState
                )
            }
            setListener("request_key_files_open_all_files") {
                viewState.setTabIndex(0)
            }
            setListener("request_key_files_bottom_navigation_changed") {
                viewState.resetBottomNavigation()
            }
            setListener("request_key_files_banner_visibility") { bundle ->
                val isVisible = bundle.getBoolean("bundle_key_banner_is_visible")
                // While the subscription is active, the banner stays hidden whatever the child
                // asks for.
                if (!isActive) viewState.setBannerVisible(isVisible)
            }
            setListener("request_key_files_change_toolbar") { bundle ->
                val data = bundle.getParcelable<ToolbarData>("bundle_key_file_toolbar_data")
                // A result without toolbar data is dropped. Otherwise the data is tagged with the
                // tab that is current when the result arrives.
                data?.let { viewState.setToolbarData(it, currentTab) }
            }
            fragmentResultListener = viewState::setFragmentResultListener
        }
    }

    fun onToolbarMenuItemClick(menuId: Int) {
        when (menuId) {
            R.id.action_share, R.id.action_unselect_all, R.id.action_delete, R.id.action_select_all -> {
                // Forward the menu action to the fragment of the current tab
                val key = when (currentTab) {
                    // Tabs map as 0 all files, 1 video, 2 audio, 3 images, 4 documents and 5
                    // downloads. For example, delete on tab 3 sends bundle_key_item_id =
                    // R.id.action_delete under the images key. Any other index gives an empty key,
                    // and nothing is sent.
                    1 -> "request_key_video_click_tool_bar_menu"
                    0 -> "request_key_handle_click_toolbar_menu_all_files"
                    4 -> "request_key_handle_click_toolbar_menu_documents"
                    2 -> "request_key_audio_click_tool_bar_menu"
                    3 -> "request_key_images_click_tool_bar_menu"
                    5 -> "request_key_handle_click_toolbar_menu_downloads"
                    else -> ""
                }
                if (key.isNotEmpty()) viewState.sendFragmentResult(bundleOf("bundle_key_item_id" to menuId), key)
            }

            R.id.action_display_type -> {
                val mode =
                    if (layoutType == LayoutType.LINEAR) LayoutType.GRID else LayoutType.LINEAR
                // layoutType is updated at once, so repeated clicks keep alternating even before
                // the layout flow emits.
                layoutType = mode
                // The flow returned for the new mode is launched in presenterScope and lives as
                // long as the presenter.
                layoutFlowProvider.observe(mode).launchIn(presenterScope)
                viewState.setLayoutIcon(
                    AppCompatResources.getDrawable(
                        context,
                        if (layoutType == LayoutType.LINEAR) R.drawable.ic_files_action_grid
                        else R.drawable.ic_files_action_list
                    )
                )
                // Logs the new mode's enum name, for example GRID after switching from LINEAR.
                analytics.logEvent("files_layout", mapOf("layout_type" to mode.name))
            }

            // The bundle is left as its empty default, so only the key carries meaning.
            R.id.action_move_to -> viewState.sendFragmentResult(key = "request_key_file_move_to_all_files")
            R.id.action_new_folder -> viewState.sendFragmentResult(key = "request_key_create_folder_all_files")

            R.id.action_sort -> {
                viewState.showSortDialog()
            }
        }
    }

    companion object {
        /** The toolbar's sort icon; the search screen shows the same one. */
        fun sortIcon(sort: SortType) =
            when (sort) {
                // The when is used as an expression, so it must cover every SortType. A new sort
                // type will not compile until it is given an icon.
                SortType.NAME_ASC -> R.drawable.ic_sort_name_asc
                SortType.DATE_ASC -> R.drawable.ic_sort_date_asc
                SortType.SIZE_ASC -> R.drawable.ic_sort_size_asc
                SortType.NAME_DESC -> R.drawable.ic_sort_name_desc
                SortType.DATE_DESC -> R.drawable.ic_sort_date_desc
                SortType.SIZE_DESC -> R.drawable.ic_sort_size_desc
            }
    }
}
