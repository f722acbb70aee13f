/*
 * Moxy view for the search screen, where each annotation picks the strategy its view state uses.
 * AddToEndSingle calls, such as search setup, visibility flags and icons, keep only their latest
 * value for views that attach later; OneExecution calls, which open files, viewers, menus and
 * dialogs, submit the query or clear a fragment result, are delivered once.
 */
package app.ui

import android.graphics.drawable.Drawable
import android.net.Uri
import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.StateStrategyType
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import ui.list.GridItemData
import ui.list.ListItemData

/** The search screen: the query field, the results as a list or a grid, and how a result opens. */
interface SearchView : MvpView {
    @AddToEndSingle
    fun initSearch()

    @OneExecution
    fun submitQuery()

    /** Opens the player on the file at [position] of the list handed to the file opener. */
    @OneExecution
    fun openPlayer(position: Int, name: String)

    @AddToEndSingle
    fun setSearchingVisible(visible: Boolean)

    @AddToEndSingle
    fun setNoticeVisible(visible: Boolean)

    @OneExecution
    fun hideKeyboard()

    /** The list and the grid replace each other. */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "results")
    fun showListResults(list: List<ListItemData>)

    /**
     * Same "results" tag as showListResults, so the tag strategy drops whichever of the two was
     * queued before, and a reattached view gets only the current layout.
     */
    @StateStrategyType(AddToEndSingleTagStrategy::class, tag = "results")
    fun showGridResults(list: List<GridItemData>)

    @AddToEndSingle
    fun setDisplayTypeIcon(drawable: Drawable)

    @AddToEndSingle
    fun setSortIcon(drawable: Drawable)

    @OneExecution
    fun showSortDialog()

    @OneExecution
    fun openImageViewer(uri: String)

    @OneExecution
    fun showFileMenu(path: String)

    @OneExecution
    fun openFile(uri: Uri, type: String)

    @OneExecution
    fun openPdfViewer(path: String, name: String)

    @OneExecution
    fun openFileInAllFiles(path: String)

    @OneExecution
    fun clearFragmentResult(requestKey: String)
}
