/*
 * Turns a tap on one item-menu row into the matching presenter call, using the index the listener
 * was built with and the dialog's presenter as it is at click time.
 */
package app.filesmenu

import android.view.View

/** The item menu's options by their index: share, select, rename, delete, convert, info. */
class FilesMenuClickListener(private val dialog: FilesMenuDialog, private val option: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        val presenter = dialog.presenter
        // An index outside 0 to 5 matches no branch, so the tap does nothing.
        when (option) {
            0 -> presenter.onShareClick()
            1 -> presenter.onSelectClick()
            2 -> presenter.onRenameClick()
            3 -> presenter.onDeleteClick()
            4 -> presenter.onConvertClick()
            5 -> presenter.onInfoClick()
        }
    }
}
