/*
 * Gives the file search screen its toolbar, query field, searching indicator, notice text and
 * result list as fields found when the binding is built.
 */
package net.galvivik.helper.databinding

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.example.savefromNew.R

/** View binding of layout fragment_files_search. */
class FragmentFilesSearchBinding private constructor(private val root: View) : ViewBinding {
    /**
     * A missing id makes requireViewById throw IllegalArgumentException during construction.
     */
    val toolbar: Toolbar = root.requireViewById(R.id.toolbar)
    val etSearch: EditText = root.requireViewById(R.id.et_search)
    val llSearching: LinearLayout = root.requireViewById(R.id.ll_searching)
    val tvNotice: TextView = root.requireViewById(R.id.tv_notice)
    val rvSearch: RecyclerView = root.requireViewById(R.id.rv_search)

    override fun getRoot(): View = root

    companion object {
        /**
         * Takes an already inflated view; there is no inflate here.
         */
        @JvmStatic
        fun bind(view: View) = FragmentFilesSearchBinding(view)
    }
}
