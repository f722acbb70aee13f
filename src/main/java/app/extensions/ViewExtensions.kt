package app.extensions

import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/** Paints the view's background with a colour resource. */
fun Fragment.applyColorRes(colorRes: Int, view: View) =
    view.setBackgroundColor(ContextCompat.getColor(requireContext(), colorRes))
