/*
 * Wraps the divider row, whose root is the ImageView itself.
 */
package com.example.savefromNew.databinding

import android.widget.ImageView
import androidx.viewbinding.ViewBinding

/** Binding of layout item_quality_divider, built by QualityDividerInflater. */
class ItemQualityDividerBinding(private val root: ImageView) : ViewBinding {
    override fun getRoot(): ImageView = root
}
