/*
 * Wraps a ConstraintLayout root and exposes no child views, so getRoot is all it provides. Its
 * public constructor lets callers build it directly.
 */
package databinding

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of layout dialog_yt_ribbon_notice, built by YtRibbonNoticeDialog once its views are checked. */
class YtRibbonNoticeBinding(private val root: ConstraintLayout) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root
}
