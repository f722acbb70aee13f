/*
 * Runs the file search screen. When the view first attaches, the stored layout and sort arrive as
 * one flow, and each emission sets the icons and redraws the held results. A query cancels the
 * running search and starts a new one, whose results SearchResultsCollector handles. The toolbar
 * switches between list and grid at once and passes the choice to layoutFlowProvider. Opening a
 * result hands its list to FileOpener before the player opens.
 */
package net.galvivik.helper.files.search

import analytics.Analytics
import android.content.Context
import android.os.Bundle
import androidx.appcompat.content.res.AppCompatResources
import app.files.subscription.LayoutAndSortFlowUseCase
import app.layout.LayoutFlowProvider
import app.layout.LayoutType
import app.storage.StorageApi
import app.ui.SearchResultsCollector
import app.ui.SearchView
import com.example.savefromNew.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import model.FileItem
import moxy.MvpPresenter
import moxy.presenterScope
import net.galvivik.helper.files.FilesPresenter
import opener.FileOpener
import sorting.FileSearchModel
import ui.list.GridItemData
import ui.list.ListItemData

/**
 * The search screen: each query the view sends (already debounced) searches the device's files
 * by name; the results show as a list or a grid, in the stored layout and sort order.
 */
class SearchPresenter(
    val context: Context,
    private val fileOpener: FileOpener,
    private val analytics: Analytics,
    private val sortingModel: FileSearchModel,
    storage: StorageApi,
    private val layoutFlowProvider: LayoutFlowProvider,
    private val layoutAndSortFlowUseCase: LayoutAndSortFlowUseCase,
    args: Bundle
) : MvpPresenter<SearchView>() {
    /** The key the screen answers on after a result was deleted. */
    val requestKey: String = args.getString("argument_request_key").orEmpty()
    /**
     * The results on screen. This class itself only clears it, and it redraws from it when the
     * layout or sort changes.
     */
    val items: MutableList<FileItem> = ArrayList()
    /**
     * LINEAR until the stored layout arrives in onFirstViewAttach.
     */
    private var layoutType = LayoutType.LINEAR
    /**
     * The running search, kept so that the next query can cancel it.
     */
    private var searchJob: Job? = null

    override fun onFirstViewAttach() {
        viewState.initSearch()
        layoutAndSortFlowUseCase.observe().onEach { (layout, sort) ->
            layoutType = layout
            val sortIconRes = FilesPresenter.sortIcon(sort)
            AppCompatResources.getDrawable(context, sortIconRes)?.let(viewState::setSortIcon)
            showLayoutIcon()
            // Redraws the held results in the new layout; with no results held, the view gets an
            // empty list.
            updateItems(items)
        }.launchIn(presenterScope)
    }

    /** A blank query searches nothing and empties the results; another one replaces the running search. */
    fun search(query: String) {
        // Cancelled first even for a blank query, so a late result of the old search cannot refill
        // the list that was just cleared.
        searchJob?.cancel()
        if (query.isBlank()) {
            items.clear()
            updateItems(items)
            viewState.setNoticeVisible(false)
            viewState.setSearchingVisible(false)
            return
        }
        // The Job of the new collection is kept; it runs in presenterScope, so it also ends with
        // the presenter.
        searchJob = sortingModel.search(query).onEach(SearchResultsCollector(this)::collect).launchIn(presenterScope)
    }

    /** Shows the results in the current layout; [list] itself is not kept. */
    fun updateItems(list: List<FileItem>) {
        if (layoutType == LayoutType.GRID) {
            viewState.showGridResults(list.map { GridItemData(it.name, it.path, it.extension, it.dateModified, it.size) })
        } else {
            viewState.showListResults(list.map { ListItemData(it.name, it.path, it.extension, it.dateModified, it.size) })
        }
    }

    /** The player gets [list] and starts on [item]. */
    fun openFromList(item: FileItem, list: ArrayList<FileItem>) {
        // The list goes to fileOpener before openPlayer, so it is already there when the player
        // starts.
        fileOpener.open(list)
        // The position is that of the first item with the same path: for paths a, b, c and item b
        // it is 1; with no match it is -1.
        viewState.openPlayer(list.indexOfFirst { it.path == item.path }, item.name)
        analytics.logEvent("files_file_open", mapOf("file_format" to item.extension))
    }

    fun onToolbarMenuItemClick(menuId: Int) {
        when (menuId) {
            R.id.action_display_type -> {
                layoutType = if (layoutType == LayoutType.LINEAR) LayoutType.GRID else LayoutType.LINEAR
                // Each tap launches a new collection of layoutFlowProvider's flow for the chosen
                // layout in presenterScope.
                layoutFlowProvider.observe(layoutType).launchIn(presenterScope)
                // The icon and the results change here at once, without waiting for the layout
                // flow.
                showLayoutIcon()
                updateItems(items)
            }
            R.id.action_sort -> viewState.showSortDialog()
        }
    }

    /** The icon shows the layout a tap switches to. */
    private fun showLayoutIcon() {
        val iconRes = if (layoutType == LayoutType.LINEAR) R.drawable.ic_files_action_grid else R.drawable.ic_files_action_list
        AppCompatResources.getDrawable(context, iconRes)?.let(viewState::setDisplayTypeIcon)
    }
}
