/*
 * Inflates the quality row layout and builds its binding by looking up five required child views
 * in turn. Each lookup runs only if the previous one found its view, and id is set just before
 * each lookup. When the chain stops, id therefore names the first missing view, and the method
 * throws with that resource name instead of returning a partial binding.
 */
package ui.quality

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import com.example.savefromNew.R
import com.example.savefromNew.databinding.ItemQualityBinding

object QualityInflater {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean): ItemQualityBinding {
        // Inflated without attaching so the view comes back here; it is added to the parent
        // afterwards only when attach is true.
        val view = inflater.inflate(R.layout.item_quality, parent, false)
        if (attach) parent.addView(view)
        // Tracks the id of the child view looked up last, for the error message
        var id = R.id.iv_icon
        val ivIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_icon)
        if (ivIcon != null) {
            id = R.id.iv_pro
            val ivPro = ViewBindings.findChildViewById<ImageView>(view, R.id.iv_pro)
            if (ivPro != null) {
                id = R.id.radio_button
                val radioButton = ViewBindings.findChildViewById<RadioButton>(view, R.id.radio_button)
                if (radioButton != null) {
                    id = R.id.tv_label
                    val tvLabel = ViewBindings.findChildViewById<TextView>(view, R.id.tv_label)
                    if (tvLabel != null) {
                        id = R.id.tv_title
                        val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title)
                        if (tvTitle != null) {
                            return ItemQualityBinding(
                                view as LinearLayout,
                                ivIcon,
                                ivPro,
                                radioButton,
                                tvLabel,
                                tvTitle
                            )
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, a missing radio button leaves id
        // at R.id.radio_button, so the message names that view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
