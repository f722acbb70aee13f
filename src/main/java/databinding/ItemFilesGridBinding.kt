/*
 * Binds one cell of the folder grid, finding its views with requireViewById when the binding is
 * built. bind wraps a view that already exists, while inflate builds the cell from its layout
 * first and then binds it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.example.savefromNew.R

/** Binding of layout item_files_grid: a cell of the move-to folder grid. */
class ItemFilesGridBinding private constructor(private val root: FrameLayout) : ViewBinding {
    val ivBg: ImageView = root.requireViewById(R.id.iv_bg)
    val ivType: ImageView = root.requireViewById(R.id.iv_type)
    val ivMenu: ImageView = root.requireViewById(R.id.iv_menu)
    val clBottomInfo: LinearLayout = root.requireViewById(R.id.cl_bottom_info)
    val tvName: TextView = root.requireViewById(R.id.tv_name)
    val tvDescription: TextView = root.requireViewById(R.id.tv_description)

    override fun getRoot(): FrameLayout = root

    companion object {
        @JvmStatic
        fun bind(view: View) = ItemFilesGridBinding(view as FrameLayout)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemFilesGridBinding {
            // Inflating with attachToParent false still lets parent supply layout params, and it
            // returns the cell itself. With true, inflate would return the parent, and bind would
            // then fail on the cast.
            val view = inflater.inflate(R.layout.item_files_grid, parent, false)
            // When attachToParent is true but parent is null, the cell is simply left unattached.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
