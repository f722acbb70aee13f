/*
 * Records each FilesView call as a tagged command through the once and single helpers of
 * CommandViewState, and each command's lambda makes the matching call on a FilesView. One-shot
 * actions go through once: opening a Uri, scrolling, messages and dialogs. Layout, loading, list,
 * empty state, toolbar and listener calls go through single.
 */
package allfiles

import android.net.Uri
import android.os.Bundle
import app.files.CommandViewState
import model.FileItem
import sh.EmptyStateData
import toolbar.ToolbarData

class FilesViewState : CommandViewState<FilesView>(), FilesView {
    override fun openUri(uri: Uri, type: String) = once("openUri") { it.openUri(uri, type) }
    override fun scrollTo(position: Int) = once("scrollTo") { it.scrollTo(position) }
    override fun setLoading(isLoading: Boolean) = single("setLoading") { it.setLoading(isLoading) }
    override fun showDetails(name: String, path: String, size: String, first: Int, second: Int) =
        once("showDetails") { it.showDetails(name, path, size, first, second) }
    /**
     * showGridLayout and showLinearLayout share the tag "layout", so single handles the two layout
     * choices as one command group.
     */
    override fun showGridLayout() = single("layout") { it.showGridLayout() }
    override fun showFile(position: Int, path: String) = once("showFile") { it.showFile(position, path) }
    override fun showFolderPath(items: List<FileItem>) = single("showFolderPath") { it.showFolderPath(items) }
    override fun showShareDialog(listenerKey: String, files: List<*>) = once("showShareDialog") { it.showShareDialog(listenerKey, files) }
    override fun showEmptyState(data: EmptyStateData) = single("showEmptyState") { it.showEmptyState(data) }
    override fun showCreateFolderDialog(folderPath: String, requestKey: String) = once("showCreateFolderDialog") { it.showCreateFolderDialog(folderPath, requestKey) }
    override fun showMessage(title: String, message: String) = once("showMessage") { it.showMessage(title, message) }
    override fun setResultListeners(requestKeys: Set<String>, listener: (String, Bundle) -> Unit) =
        single("setResultListeners") { it.setResultListeners(requestKeys, listener) }
    override fun showMoveToDialog(paths: List<String>) = once("showMoveToDialog") { it.showMoveToDialog(paths) }
    /**
     * showItems and showItem share the tag "selection", so a full redraw and a one-row update form
     * one group for single.
     */
    override fun showItems(position: Int, items: List<*>, isSelectionMode: Boolean) =
        single("selection") { it.showItems(position, items, isSelectionMode) }
    override fun showDeleteDialog(listenerKey: String, files: List<*>) = once("showDeleteDialog") { it.showDeleteDialog(listenerKey, files) }
    override fun showItem(position: Int, item: Any?, isSelectionMode: Boolean) =
        single("selection") { it.showItem(position, item, isSelectionMode) }
    override fun showToolbar(data: ToolbarData) = single("showToolbar") { it.showToolbar(data) }
    override fun setSelectAll(isSelected: Boolean) = single("setSelectAll") { it.setSelectAll(isSelected) }
    override fun showLinearLayout() = single("layout") { it.showLinearLayout() }
    override fun showBackButton(isVisible: Boolean) = single("showBackButton") { it.showBackButton(isVisible) }
}
