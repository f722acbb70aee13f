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
    override fun showEmpty() = single("layout") { it.showEmpty() }
    override fun showFile(position: Int, path: String) = once("showFile") { it.showFile(position, path) }
    override fun showFileItems(items: List<FileItem>) = single("showFileItems") { it.showFileItems(items) }
    override fun showFileList(listenerKey: String, files: List<*>) = once("showFileList") { it.showFileList(listenerKey, files) }
    override fun showFileMenu(data: EmptyStateData) = single("showFileMenu") { it.showFileMenu(data) }
    override fun showInfo(title: String, message: String) = once("showInfo") { it.showInfo(title, message) }
    override fun showMessage(title: String, message: String) = once("showMessage") { it.showMessage(title, message) }
    override fun showResultDialog(requestKeys: Set<String>, listener: (String, Bundle) -> Unit) =
        single("showResultDialog") { it.showResultDialog(requestKeys, listener) }
    override fun showSelectedPaths(paths: List<String>) = once("showSelectedPaths") { it.showSelectedPaths(paths) }
    override fun showSelection(position: Int, items: List<*>, isSelectionMode: Boolean) =
        single("selection") { it.showSelection(position, items, isSelectionMode) }
    override fun showShareFiles(listenerKey: String, files: List<*>) = once("showShareFiles") { it.showShareFiles(listenerKey, files) }
    override fun showSingleSelection(position: Int, item: Any?, isSelectionMode: Boolean) =
        single("selection") { it.showSingleSelection(position, item, isSelectionMode) }
    override fun showSortOptions(data: ToolbarData) = single("showSortOptions") { it.showSortOptions(data) }
    override fun setSelectAll(isSelected: Boolean) = single("setSelectAll") { it.setSelectAll(isSelected) }
    override fun clearSelection() = single("layout") { it.clearSelection() }
    override fun showBackButton(isVisible: Boolean) = single("showBackButton") { it.showBackButton(isVisible) }
}
