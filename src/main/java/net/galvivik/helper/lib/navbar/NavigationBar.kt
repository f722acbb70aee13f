/*
 * Extends the Material bottom navigation bar with one badge that switches between a progress
 * spinner, a pause icon and a count, driven by BadgeState values, and with a helper for attaching
 * a selection listener. setBadgeState looks up the three badge views inside the menu view on every
 * call, so they must already be in that hierarchy.
 */
package net.galvivik.helper.lib.navbar

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.example.savefromNew.R
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.progressindicator.CircularProgressIndicator
import navigation.ItemSelectedListener

class NavigationBar
    (context: Context, attrs: AttributeSet) : BottomNavigationView(context, attrs) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    // Every branch sets all three visibilities, so nothing from an earlier state lingers:
    // HiddenState shows none, and each other state shows exactly one.
    fun setBadgeState(badgeState: BadgeState) {
        val menuView = menuView as BottomNavigationMenuView
        val indicator = menuView.findViewById<CircularProgressIndicator>(R.id.pb_badge)!!
        val numberView = menuView.findViewById<TextView>(R.id.tv_count)!!
        val pauseView = menuView.findViewById<ImageView>(R.id.iv_pause)!!

        when (badgeState) {
            BadgeState.HiddenState -> {
                indicator.visibility = View.GONE
                pauseView.visibility = View.GONE
                numberView.visibility = View.GONE
            }

            BadgeState.PausedState -> {
                indicator.visibility = View.GONE
                pauseView.visibility = View.VISIBLE
                numberView.visibility = View.GONE
            }

            BadgeState.LoadingState -> {
                indicator.visibility = View.VISIBLE
                pauseView.visibility = View.GONE
                numberView.visibility = View.GONE
            }

            is BadgeState.CountState -> {
                indicator.visibility = View.GONE
                pauseView.visibility = View.GONE
                numberView.visibility = View.VISIBLE

                // Counts below 10 show as digits, while 10 or more shows 9+, so 12 becomes 9+; a
                // negative count passes the check and prints as is.
                numberView.text = badgeState.count.toString()
                    .takeIf { badgeState.count < 10 } ?: "9+"
            }
        }
    }

    fun setListener(listener: (MenuItem, Boolean) -> Unit) {
        setOnItemSelectedListener(ItemSelectedListener(this, listener))
    }
}
