/*
 * Adapts bottom bar selection to a two-argument callback.
 */
package navigation

import android.view.MenuItem
import com.google.android.material.navigation.NavigationBarView

/**
 * Hands a tab click on with whether that tab was already selected.
 */
class ItemSelectedListener(
    private val bar: NavigationBarView,
    private val listener: (MenuItem, Boolean) -> Unit,
) : NavigationBarView.OnItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Checked before the bar changes its selection, so true means a repeat tap on the current
        // tab.
        listener(item, item.itemId == bar.selectedItemId)
        return true
    }
}
