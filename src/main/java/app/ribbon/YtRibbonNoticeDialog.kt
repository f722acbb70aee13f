/*
 * Shows a dimmed notice dialog, styled with the tooltip dialog theme, whose whole layout acts as a
 * close button. A tap goes to the Koin-provided YtFeedNoticePresenter, which answers through the
 * close method of YtRibbonNoticeView, and that dismisses the dialog. The binding is built from
 * requireView on first use, so it works only after onCreateView has returned a view.
 */
package app.ribbon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.Fragment
import com.example.savefromNew.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import databinding.YtRibbonNoticeBinding
import moxy.MvpAppCompatDialogFragment
import moxy.ktx.moxyPresenter
import net.galvivik.helper.browser.browser.notice.ribbon.YtFeedNoticePresenter
import androidx.viewbinding.ViewBindings
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.get

class YtRibbonNoticeDialog : MvpAppCompatDialogFragment(), YtRibbonNoticeView {
    // Binds only when every required child view is present, otherwise reports the missing one
    private val binding by viewBinding { fragment: Fragment ->
        val view = fragment.requireView()
        // id always holds the view being checked, so the error names the first absent one; if fab
        // exists but gl_bottom_nav does not, the message names gl_bottom_nav.
        var id = R.id.fab
        if (ViewBindings.findChildViewById<FloatingActionButton>(view, R.id.fab) != null) {
            id = R.id.gl_bottom_nav
            if (ViewBindings.findChildViewById<Guideline>(view, R.id.gl_bottom_nav) != null) {
                id = R.id.tv_yt_download_warning
                if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_yt_download_warning) != null) {
                    // A root that is not a ConstraintLayout fails here with a ClassCastException.
                    return@viewBinding YtRibbonNoticeBinding(view as ConstraintLayout)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
    val presenter by moxyPresenter {
        get<YtFeedNoticePresenter>()
    }

    override fun close() {
        dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Dimming is set on the dialog window before inflation; with no dialog or window the
        // defaults stay.
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                val windowParams = window.attributes
                // FLAG_DIM_BEHIND is needed for the 0.6 dimAmount to have any effect.
                windowParams.dimAmount = 0.6f
                windowParams.flags = windowParams.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
                window.attributes = windowParams
            }
        }

        // attachToRoot is false because the dialog fragment attaches the returned view itself.
        return inflater.inflate(R.layout.dialog_yt_ribbon_notice, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The root takes the click, so a tap anywhere on the notice closes it.
        binding.root.setOnClickListener {
            presenter.onRibbonNoticeCloseClick()
        }
    }

    override fun getTheme(): Int {
        return R.style.TooltipDialogStyle
    }
}
