/*
 * Holds the download menu's four action texts and two dividers, with any View accepted as root.
 */
package com.example.savefromNew.databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.example.savefromNew.R

/** Binding of layout dialog_downloads, used by DownloadMenuDialog. */
class DialogDownloadsBinding(
    private val root: View,
    val tvPause: TextView,
    val tvRemove: TextView,
    val tvShare: TextView,
    val tvOpen: TextView,
    val vDividerFirst: View,
    val vDividerSecond: View,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        /**
         * Each view is looked up by id and asserted non-null, so a missing one throws
         * NullPointerException during bind. The lookups follow the constructor's parameter order.
         */
        @JvmStatic
        fun bind(view: View) = DialogDownloadsBinding(
            view,
            view.findViewById<TextView>(R.id.tv_pause)!!,
            view.findViewById<TextView>(R.id.tv_remove)!!,
            view.findViewById<TextView>(R.id.tv_share)!!,
            view.findViewById<TextView>(R.id.tv_open)!!,
            view.findViewById<View>(R.id.v_divider_first)!!,
            view.findViewById<View>(R.id.v_divider_second)!!,
        )
    }
}
