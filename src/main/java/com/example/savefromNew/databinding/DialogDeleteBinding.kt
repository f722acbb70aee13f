/*
 * Wraps the delete dialog's frame and finds its name text and progress indicator at construction.
 */
package com.example.savefromNew.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.example.savefromNew.R
import com.google.android.material.progressindicator.LinearProgressIndicator

/** Binding of layout dialog_delete. */
class DialogDeleteBinding private constructor(private val root: FrameLayout) : ViewBinding {
    /**
     * requireViewById throws IllegalArgumentException when the id is absent, so bind fails at once
     * on the wrong layout.
     */
    val tvName: TextView = root.requireViewById(R.id.tv_name)
    val piDeleting: LinearProgressIndicator = root.requireViewById(R.id.pi_deleting)

    override fun getRoot(): FrameLayout = root

    companion object {
        /**
         * A view that is not a FrameLayout throws ClassCastException.
         */
        @JvmStatic
        fun bind(view: View) = DialogDeleteBinding(view as FrameLayout)
    }
}
