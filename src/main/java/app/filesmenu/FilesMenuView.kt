/*
 * Declares the calls the files-menu presenter makes on its bottom-sheet view, each with a Moxy
 * state strategy. AddToEndSingle keeps only the latest call and replays it when a view attaches
 * again. OneExecution runs a command once and drops it, so dialogs and results are not repeated
 * after recreation.
 */
package app.filesmenu

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface FilesMenuView : MvpView {

    @AddToEndSingle
    fun setConvertVisible(isVisible: Boolean)

    @OneExecution
    fun hideShareOption()

    @OneExecution
    fun showFileInfo(
        extension: String,
        path: String,
        createdDate: String,
        weight: String,
        duration: String,
        size: String,
        image: Int
    )

    @OneExecution
    fun showFolderPicker(requestKey: String, paths: List<String>)

    @OneExecution
    fun showRenameDialog(
        position: Int,
        oldName: String,
        path: String,
        requestKey: String
    )

    /**
     * OneExecution, so a recreated view does not post this result again under the same request key.
     */
    @OneExecution
    fun sendPositionResult(position: Int, requestKey: String)

    @OneExecution
    fun showDeleteDialog(requestKey: String, paths: List<String>)

    @OneExecution
    fun notifyPosition(position: Int, requestKey: String)

    @OneExecution
    fun dismissMenu()

}
