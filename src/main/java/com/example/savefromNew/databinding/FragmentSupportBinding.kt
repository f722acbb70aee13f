/*
 * Holds the support screen's root, purchase block, copy icon, toolbar and mail text, all passed in
 * by the caller.
 */
package com.example.savefromNew.databinding

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Binding of layout fragment_support, built by SupportFragment. */
class FragmentSupportBinding(
    private val root: ConstraintLayout,
    val clPurchaseDescription: ConstraintLayout,
    val ivCopy: ImageView,
    val toolbar: Toolbar,
    val tvMail: TextView,
) : ViewBinding {
    override fun getRoot(): ConstraintLayout = root
}
