/*
 * Holds the file action dialog's option labels as fields, each found while the binding is
 * constructed.
 */
package net.galvivik.helper.databinding

import android.view.View
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.example.savefromNew.R

/** View binding of layout dialog_all_files. */
class DialogAllFilesBinding private constructor(private val root: View) : ViewBinding {
    /**
     * requireViewById throws IllegalArgumentException for an absent id, so bind fails on a layout
     * missing any option.
     */
    val tvShare: TextView = root.requireViewById(R.id.tv_share)
    val tvSelect: TextView = root.requireViewById(R.id.tv_select)
    val tvRename: TextView = root.requireViewById(R.id.tv_rename)
    val tvDelete: TextView = root.requireViewById(R.id.tv_delete)
    val tvConvert: TextView = root.requireViewById(R.id.tv_convert)
    val tvInfo: TextView = root.requireViewById(R.id.tv_info)

    override fun getRoot(): View = root

    companion object {
        /**
         * Only bind exists, so the caller inflates the layout first.
         */
        @JvmStatic
        fun bind(view: View) = DialogAllFilesBinding(view)
    }
}
