/*
 * Holds the root and three action text views; getRoot returns the root typed as LinearLayout,
 * narrowing the View that ViewBinding declares.
 */
package uf

import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** View binding of layout dialog_search; SearchMenuFragment finds its views. */
class DialogSearchBinding(
    private val root: LinearLayout,
    val tvDelete: TextView,
    val tvShare: TextView,
    val tvShowInFiles: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = root
}
