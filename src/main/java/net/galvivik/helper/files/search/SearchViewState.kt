/*
 * Replays the search screen's SearchView calls to the attached view as tagged commands of the
 * shared base. Setup, indicators, results and icons go through single, the state a reattached view
 * needs again. Submitting, the keyboard, dialogs, menus and every way of opening a file go through
 * once. Each tag is the method's name, except for the results.
 */
package net.galvivik.helper.files.search

import android.graphics.drawable.Drawable
import android.net.Uri
import app.files.CommandViewState
import app.ui.SearchView
import ui.list.GridItemData
import ui.list.ListItemData

/** The Moxy view state of the search screen, with the strategies that [SearchView] names. */
class SearchViewState : CommandViewState<SearchView>(), SearchView {
    override fun initSearch() = single("initSearch") { it.initSearch() }
    override fun submitQuery() = once("submitQuery") { it.submitQuery() }
    /**
     * The position is an index into the list that was handed to FileOpener just before this call.
     */
    override fun openPlayer(position: Int, name: String) = once("openPlayer") { it.openPlayer(position, name) }
    override fun setSearchingVisible(visible: Boolean) = single("setSearchingVisible") { it.setSearchingVisible(visible) }
    override fun setNoticeVisible(visible: Boolean) = single("setNoticeVisible") { it.setNoticeVisible(visible) }
    override fun hideKeyboard() = once("hideKeyboard") { it.hideKeyboard() }
    /**
     * List and grid results both use the tag "results"; every other command here has a tag of its
     * own.
     */
    override fun showListResults(list: List<ListItemData>) = single("results") { it.showListResults(list) }
    override fun showGridResults(list: List<GridItemData>) = single("results") { it.showGridResults(list) }
    override fun setDisplayTypeIcon(drawable: Drawable) = single("setDisplayTypeIcon") { it.setDisplayTypeIcon(drawable) }
    override fun setSortIcon(drawable: Drawable) = single("setSortIcon") { it.setSortIcon(drawable) }
    override fun showSortDialog() = once("showSortDialog") { it.showSortDialog() }
    override fun openImageViewer(uri: String) = once("openImageViewer") { it.openImageViewer(uri) }
    override fun showFileMenu(path: String) = once("showFileMenu") { it.showFileMenu(path) }
    override fun openFile(uri: Uri, type: String) = once("openFile") { it.openFile(uri, type) }
    override fun openPdfViewer(path: String, name: String) = once("openPdfViewer") { it.openPdfViewer(path, name) }
    override fun openFileInAllFiles(path: String) = once("openFileInAllFiles") { it.openFileInAllFiles(path) }
    override fun clearFragmentResult(requestKey: String) = once("clearFragmentResult") { it.clearFragmentResult(requestKey) }
}
