package app.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import utils.ActivityUtils

// Shows the soft keyboard while the view has focus and hides it otherwise.
class SoftKeyboardFocusListener : View.OnFocusChangeListener {

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        // Reads view.hasFocus() instead of the hasFocus argument.
        if (view.hasFocus()) {
            // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as the else branch
            // does.
            val systemService = view.context.getSystemService(Context.INPUT_METHOD_SERVICE)
            (systemService as InputMethodManager).showSoftInput(view, InputMethodManager.SHOW_FORCED)
        } else {
            ActivityUtils.hideKeyboard(view)
        }
    }
}
