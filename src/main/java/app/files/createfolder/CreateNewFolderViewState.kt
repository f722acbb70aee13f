/*
 * Records create-folder view calls as commands tagged by method name: sendResult and
 * clearAndDismiss go through once, and showNameError, with its nullable resource id, goes through
 * single.
 */
package app.files.createfolder

import app.files.CommandViewState

class CreateNewFolderViewState : CommandViewState<CreateNewFolderView>(), CreateNewFolderView {
    override fun sendResult(newPath: String, requestKey: String) = once("sendResult") { it.sendResult(newPath, requestKey) }
    override fun showNameError(nameErrorResId: Int?) = single("showNameError") { it.showNameError(nameErrorResId) }
    override fun clearAndDismiss() = once("clearAndDismiss") { it.clearAndDismiss() }
}
