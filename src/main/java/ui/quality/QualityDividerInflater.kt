/*
 * Inflates the divider row layout, whose root is an ImageView, and wraps it in its binding, adding
 * it to the parent only when asked.
 */
package ui.quality

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.example.savefromNew.R
import com.example.savefromNew.databinding.ItemQualityDividerBinding

object QualityDividerInflater {
    fun inflate(inflater: LayoutInflater, parent: ViewGroup, attach: Boolean): ItemQualityDividerBinding {
        val view = inflater.inflate(R.layout.item_quality_divider, parent, false)
        if (attach) parent.addView(view)
        if (view == null) throw NullPointerException("rootView")
        return ItemQualityDividerBinding(view as ImageView) }}
