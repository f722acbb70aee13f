/*
 * Turns each MediaFilesView call into a command of the Moxy view state. Dialogs, opening a file
 * and setSelectedPosition go through once. Title, loading, layout, toolbar, header and empty-state
 * calls go through single, which keeps the latest call for each tag. observeResults and
 * updateItems go through added, which takes no tag, so each of their calls becomes its own
 * command.
 */
package mediafiles

import android.os.Bundle
import app.ads.ironsource.IronSourceAds
import app.convert.di.SubscribeConvertUseCase
import app.files.CommandViewState
import app.layout.LayoutType
import app.model.download.DownloadStatus
import toolbar.ToolbarData

/** The Moxy view state of the media tabs, with the strategies that [MediaFilesView] names. */
class MediaFilesViewState : CommandViewState<MediaFilesView>(), MediaFilesView {
    /**
     * Each dialog command is once, so a dialog is not shown again when the tab's view reattaches.
     */
    override fun showFileStatusDialog(id: Long, status: DownloadStatus) = once("showFileStatusDialog") { it.showFileStatusDialog(id, status) }
    override fun showSelectionDialog(requestKey: String, paths: List<String>) = once("showSelectionDialog") { it.showSelectionDialog(requestKey, paths) }
    override fun showFileInfoDialog(name: String, path: String, extension: String, position: Int, span: Int) =
        once("showFileInfoDialog") { it.showFileInfoDialog(name, path, extension, position, span) }
    override fun openFile(media: IronSourceAds) = once("openFile") { it.openFile(media) }
    override fun showConvertProgress(progress: SubscribeConvertUseCase.Running) = single("showSortDialog") { it.showConvertProgress(progress) }
    override fun showPathsDialog(requestKey: String, paths: List<String>) = once("showPathsDialog") { it.showPathsDialog(requestKey, paths) }
    override fun showDeleteDialog(tag: String) = once("showDeleteDialog") { it.showDeleteDialog(tag) }
    /**
     * The enabled state of the select-all and remove controls is kept under one tag, so only the
     * newest pair applies.
     */
    override fun setControlsEnabled(selectAllEnabled: Boolean, removeEnabled: Boolean) =
        single("setControlsEnabled") { it.setControlsEnabled(selectAllEnabled, removeEnabled) }
    override fun setTitleRes(title: Int) = single("setTitleRes") { it.setTitleRes(title) }
    override fun setLoading(isLoading: Boolean) = single("setLoading") { it.setLoading(isLoading) }
    /**
     * Because it has no tag, every observeResults call is recorded separately, and each key set is
     * registered with its listener.
     */
    override fun observeResults(keys: Set<String>, listener: (String, Bundle) -> Unit) = added { it.observeResults(keys, listener) }
    /**
     * updateItem and updateHeaders are single, so only the last call under each tag is kept.
     */
    override fun updateItem(position: Int, item: Any) = single("updateItem") { it.updateItem(position, item) }
    override fun updateHeaders(downloadHeader: List<Any>, filesHeader: List<Any>) = single("updateHeaders") { it.updateHeaders(downloadHeader, filesHeader) }
    /**
     * updateItems uses added, so it is recorded as a separate command for every call rather than
     * replacing an earlier list under a tag.
     */
    override fun updateItems(fileItems: List<Any>, downloadItems: List<Any>) = added { it.updateItems(fileItems, downloadItems) }
    override fun setLayoutType(layoutType: LayoutType) = single("setLayoutType") { it.setLayoutType(layoutType) }
    override fun setRefreshing(isRefreshing: Boolean) = single("setRefreshing") { it.setRefreshing(isRefreshing) }
    override fun setEmptyVisible(isEmptyVisible: Boolean) = single("setEmptyVisible") { it.setEmptyVisible(isEmptyVisible) }
    override fun showToolbar(state: ToolbarData) = single("showToolbar") { it.showToolbar(state) }
    /**
     * The selected position reaches only the views attached when it is sent.
     */
    override fun setSelectedPosition(position: Int) = once("setSelectedPosition") { it.setSelectedPosition(position) }
}
