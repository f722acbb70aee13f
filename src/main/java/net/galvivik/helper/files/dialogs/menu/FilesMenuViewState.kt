/*
 * Routes each FilesMenuView call through CommandViewState under its method name, with a lambda
 * that repeats the call on a given view. setConvertVisible goes through single. Every other
 * command, whether a dialog, a result, the info sheet or dismissal, goes through once.
 */
package net.galvivik.helper.files.dialogs.menu

import app.files.CommandViewState
import app.filesmenu.FilesMenuView

/** The Moxy view state of the item menu, with the strategies that [FilesMenuView] names. */
class FilesMenuViewState : CommandViewState<FilesMenuView>(), FilesMenuView {
    override fun setConvertVisible(isVisible: Boolean) = single("setConvertVisible") { it.setConvertVisible(isVisible) }
    override fun hideShareOption() = once("hideShareOption") { it.hideShareOption() }
    /**
     * FileInfoViewState sends showFileInfo through single, but the menu sends it through once.
     */
    override fun showFileInfo(extension: String, path: String, createdDate: String, weight: String, duration: String, size: String, image: Int) =
        once("showFileInfo") { it.showFileInfo(extension, path, createdDate, weight, duration, size, image) }
    override fun showFolderPicker(requestKey: String, paths: List<String>) = once("showFolderPicker") { it.showFolderPicker(requestKey, paths) }
    override fun showRenameDialog(position: Int, oldName: String, path: String, requestKey: String) =
        once("showRenameDialog") { it.showRenameDialog(position, oldName, path, requestKey) }
    override fun sendPositionResult(position: Int, requestKey: String) = once("sendPositionResult") { it.sendPositionResult(position, requestKey) }
    override fun showDeleteDialog(requestKey: String, paths: List<String>) = once("showDeleteDialog") { it.showDeleteDialog(requestKey, paths) }
    override fun notifyPosition(position: Int, requestKey: String) = once("notifyPosition") { it.notifyPosition(position, requestKey) }
    /**
     * FilesMenuPresenter calls this after every option, so each tap sends two commands through
     * once.
     */
    override fun dismissMenu() = once("dismissMenu") { it.dismissMenu() }
}
