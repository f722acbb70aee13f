package brareza

import app.files.CommandViewState

/** The Moxy view state of the folder chooser, with the strategies that [MoveToView] names. */
class MoveToViewState : CommandViewState<MoveToView>(), MoveToView {
    override fun setToolbarTitles(title: String, subtitle: String) = single("setToolbarTitles") { it.setToolbarTitles(title, subtitle) }
    override fun setButtonText(text: Int) = single("setButtonText") { it.setButtonText(text) }
    override fun close() = once("close") { it.close() }
    override fun showItems(position: Int, items: List<Any>, isList: Boolean) = single("showItems") { it.showItems(position, items, isList) }
    override fun notifyFileMoved(path: String) = once("notifyFileMoved") { it.notifyFileMoved(path) }
    override fun showCreateFolderDialog(path: String) = once("showCreateFolderDialog") { it.showCreateFolderDialog(path) }
    override fun showMoveError() = once("showMoveError") { it.showMoveError() }
}
