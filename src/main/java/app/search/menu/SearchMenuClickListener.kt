/*
 * Maps the fixed option index to a presenter call on the fragment when clicked; an index other
 * than 0, 1 or 2 does nothing.
 */
package app.search.menu

import android.view.View

/** The search result menu's options by their index: share, show in files, delete. */
class SearchMenuClickListener(private val fragment: SearchMenuFragment, private val option: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (option) {
            0 -> fragment.presenter.onShareClick()
            1 -> fragment.presenter.onShowInFilesClick()
            2 -> fragment.presenter.onDeleteClick()
        }
    }
}
