/*
 * Declares the commands a file-list presenter sends to its screen through Moxy's view state. The
 * interface-level @OneExecution makes one-off actions run once and never replay: dialogs,
 * messages, scrolls and opening a URI. Methods marked @AddToEndSingle keep only their latest call
 * and replay it when a view reattaches, so layout, list, toolbar, loading and empty state survive
 * recreation.
 */
package allfiles

import android.net.Uri
import android.os.Bundle
import model.FileItem
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import sh.EmptyStateData
import toolbar.ToolbarData

@OneExecution
interface FilesView : MvpView {
    fun openUri(uri: Uri, type: String)

    fun scrollTo(position: Int)

    @AddToEndSingle
    fun setLoading(isLoading: Boolean)

    fun showDetails(name: String, path: String, size: String, first: Int, second: Int)

    @AddToEndSingle
    fun showGridLayout()

    fun showFile(position: Int, path: String)

    @AddToEndSingle
    fun showFolderPath(items: List<FileItem>)

    fun showShareDialog(listenerKey: String, files: List<*>)

    @AddToEndSingle
    fun showEmptyState(data: EmptyStateData)

    fun showCreateFolderDialog(folderPath: String, requestKey: String)

    fun showMessage(title: String, message: String)

    /**
     * This call is kept as the latest command, so a recreated view registers the listener again
     * for every request key.
     */
    @AddToEndSingle
    fun setResultListeners(requestKeys: Set<String>, listener: (String, Bundle) -> Unit)

    fun showMoveToDialog(paths: List<String>)

    @AddToEndSingle
    fun showItems(position: Int, items: List<*>, isSelectionMode: Boolean)

    fun showDeleteDialog(listenerKey: String, files: List<*>)

    @AddToEndSingle
    fun showItem(position: Int, item: Any?, isSelectionMode: Boolean)

    @AddToEndSingle
    fun showToolbar(data: ToolbarData)

    @AddToEndSingle
    fun setSelectAll(isSelected: Boolean)

    @AddToEndSingle
    fun showLinearLayout()

    @AddToEndSingle
    fun showBackButton(isVisible: Boolean)
}
