/*
 * Turns each menu tap into one view command for the result's path, always followed by close, so
 * the menu shuts after any choice.
 */
package net.galvivik.helper.files.search.menu

import android.os.Bundle
import app.search.menu.SearchMenuView
import moxy.MvpPresenter

/** The menu of a search result: share it, show it in the all-files tab, or delete it. */
class SearchMenuPresenter(args: Bundle) : MvpPresenter<SearchMenuView>() {
    /**
     * Empty when the arguments hold no path.
     */
    private val path = args.getString("argument_item_path").orEmpty()

    fun onShareClick() {
        // A one-item list, because the dialog takes many paths.
        viewState.showShareDialog(listOf(path))
        viewState.close()
    }

    fun onShowInFilesClick() {
        viewState.showFile(path)
        viewState.close()
    }

    /** The search screen drops the deleted result when the delete dialog answers on this key. */
    fun onDeleteClick() {
        viewState.showDeleteDialog("request_key_search_file_deleted", listOf(path))
        viewState.close()
    }
}
