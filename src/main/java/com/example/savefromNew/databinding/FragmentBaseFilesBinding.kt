/*
 * Wraps the files list layout, finding its lists, back button, loading bar, empty-state texts and
 * download button from the root at construction.
 */
package com.example.savefromNew.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.example.savefromNew.R

/** Binding of layout fragment_base_files. */
class FragmentBaseFilesBinding private constructor(private val root: LinearLayout) : ViewBinding {
    /**
     * Each requireViewById throws IllegalArgumentException when its id is missing, so construction
     * fails instead of leaving a field unset.
     */
    val recyclerView: RecyclerView = root.requireViewById(R.id.recycler_view)
    val ibBack: ImageButton = root.requireViewById(R.id.ib_back)
    val rvFiles: RecyclerView = root.requireViewById(R.id.rv_files)
    val pbLoading: ProgressBar = root.requireViewById(R.id.pb_loading)
    val llEmpty: LinearLayout = root.requireViewById(R.id.ll_empty)
    val tvEmptyTitle: TextView = root.requireViewById(R.id.tv_empty_title)
    val tvEmptyDescription: TextView = root.requireViewById(R.id.tv_empty_description)
    val btnDownload: Button = root.requireViewById(R.id.btn_download)

    override fun getRoot(): LinearLayout = root

    companion object {
        /**
         * The root must be a LinearLayout, or the cast throws ClassCastException.
         */
        @JvmStatic
        fun bind(view: View) = FragmentBaseFilesBinding(view as LinearLayout)
    }
}
