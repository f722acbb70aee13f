/*
 * Forwards every toolbar item's id to the search presenter and returns true, marking the click
 * handled whatever the id.
 */
package app.ui

import android.view.MenuItem
import androidx.appcompat.widget.Toolbar

/** The search toolbar's display-type and sort items. */
class SearchMenuItemClickListener(private val fragment: SearchFragment) : Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        fragment.presenter.onToolbarMenuItemClick(item.itemId)
        return true
    }
}
