/*
 * Binds one row of the move-to folder list with four typed views found by requireViewById. inflate
 * creates the row from its layout, optionally adds it to parent, and binds it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.example.savefromNew.R

/** Binding of layout item_files_move_linear: a row of the move-to folder list. */
class ItemFilesLinearBinding private constructor(private val root: LinearLayout) : ViewBinding {
    val ivPreview: ImageView = root.requireViewById(R.id.iv_preview)
    val tvName: TextView = root.requireViewById(R.id.tv_name)
    val tvDescription: TextView = root.requireViewById(R.id.tv_description)
    val ivMenu: ImageView = root.requireViewById(R.id.iv_menu)

    override fun getRoot(): LinearLayout = root

    companion object {
        @JvmStatic
        fun bind(view: View) = ItemFilesLinearBinding(view as LinearLayout)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemFilesLinearBinding {
            // attachToParent is false here so the returned view is the row, not parent. The row is
            // added by hand afterwards only when the caller asks for it.
            val view = inflater.inflate(R.layout.item_files_move_linear, parent, false)
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
