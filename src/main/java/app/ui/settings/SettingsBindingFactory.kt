/*
 * Builds a FragmentSettingsBinding from a fragment's existing view by looking up each required
 * child by id. The lookups are nested, so they run in a fixed order. The id variable is advanced
 * before each lookup, so on failure it names the first child not found. SettingsFragment hands an
 * instance of this factory to its viewBinding delegate.
 */
package app.ui.settings

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import android.widget.ImageView
import android.widget.TextView
import android.widget.LinearLayout
import com.example.savefromNew.R
import com.example.savefromNew.databinding.FragmentSettingsBinding

internal class SettingsBindingFactory : (Fragment) -> FragmentSettingsBinding {
    override fun invoke(fragment: Fragment): FragmentSettingsBinding {
        // requireView throws IllegalStateException when the fragment has no view, so this may only
        // run while the view exists.
        val view = fragment.requireView()
        // Every required child must exist; the id of the first missing one is reported.
        var id = R.id.iv_download_path
        val ivDownloadPath = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_download_path)
        if (ivDownloadPath != null) {
            id = R.id.ll_download_path
            val llDownloadPath = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.ll_download_path)
            if (llDownloadPath != null) {
                id = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
                if (toolbar != null) {
                    id = R.id.tv_download_path_description
                    val tvDownloadPathDescription =
                        ViewBindings.findChildViewById<TextView>(view, R.id.tv_download_path_description)
                    if (tvDownloadPathDescription != null) {
                        id = R.id.tv_download_path_title
                        // tv_download_path_title and tv_support must be present, but their views
                        // are not kept because the binding constructor has no slot for them.
                        if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_download_path_title) != null) {
                            id = R.id.tv_support
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_support) != null) {
                                id = R.id.tv_theme
                                val tvTheme = ViewBindings.findChildViewById<TextView>(view, R.id.tv_theme)
                                if (tvTheme != null) {
                                    id = R.id.tv_write_message
                                    val tvWriteMessage =
                                        ViewBindings.findChildViewById<TextView>(view, R.id.tv_write_message)
                                    if (tvWriteMessage != null) {
                                        // The root is cast to LinearLayout, so a layout with any
                                        // other root type throws ClassCastException here even when
                                        // every child is found. The arguments must stay in the
                                        // binding constructor's parameter order.
                                        return FragmentSettingsBinding(
                                            view as LinearLayout,
                                            ivDownloadPath,
                                            llDownloadPath,
                                            toolbar,
                                            tvDownloadPathDescription,
                                            tvTheme,
                                            tvWriteMessage
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, if every earlier child is found but tv_theme is absent, id still holds
        // R.id.tv_theme here, and its full resource name goes into the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
