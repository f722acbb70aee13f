/*
 * Routes back presses through a chain of fragments. Each instance adds its own dispatcher callback
 * in onCreate, and the dispatcher calls the most recently added one first, so a child created
 * after its parent answers first. A callback that declines steps aside and passes the press on.
 */
package base

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import moxy.MvpAppCompatFragment

/**
 * A Moxy fragment with a back hook: while it is shown, a back press goes first to onBackPressed
 * (children before their parents); when that returns false the press goes on to the next handler,
 * in the end the activity.
 */
open class BaseFragment(@LayoutRes contentLayoutId: Int) : MvpAppCompatFragment(contentLayoutId) {

    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (isShown() && onBackPressed()) return
            // Disabling first stops the dispatcher from calling this same callback again, which
            // would loop. Re-enabling lets it receive the next press.
            isEnabled = false
            requireActivity().onBackPressedDispatcher.onBackPressed()
            isEnabled = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
    }

    /** True when it handled the back press. */
    open fun onBackPressed(): Boolean = handleBackPressed()

    open fun handleBackPressed(): Boolean = false

    /**
     * A hidden ancestor hides this fragment too, so the walk returns false at the first hidden
     * fragment found on the way up.
     */
    private fun isShown(): Boolean {
        var fragment: Fragment? = this
        while (fragment != null) {
            if (fragment.isHidden) return false
            fragment = fragment.parentFragment
        }
        return true
    }
}
