/*
 * Holds one quality row: icon, pro mark, radio button, label and title, with the row's
 * LinearLayout as root.
 */
package com.example.savefromNew.databinding

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Binding of layout item_quality, built by QualityInflater. */
class ItemQualityBinding(
    private val root: LinearLayout,
    val ivIcon: ImageView,
    val ivPro: ImageView,
    val radioButton: RadioButton,
    val tvLabel: TextView,
    val tvTitle: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = root
}
