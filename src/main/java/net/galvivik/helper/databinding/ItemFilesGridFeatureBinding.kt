/*
 * Binds one grid cell's image, type icon, badge, menu icon and text lines; inflate creates a cell
 * and bind looks each view up under its LinearLayout root.
 */
package net.galvivik.helper.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.example.savefromNew.R

/** Binding of layout item_files_grid_feature: a file cell of the grid layout. */
class ItemFilesGridFeatureBinding private constructor(private val root: LinearLayout) : ViewBinding {
    /**
     * requireViewById throws IllegalArgumentException when an id is missing from the cell.
     */
    val ivImage: ImageView = root.requireViewById(R.id.iv_image)
    val ivType: ImageView = root.requireViewById(R.id.iv_type)
    val tvNew: TextView = root.requireViewById(R.id.tv_new)
    val ivMenu: ImageView = root.requireViewById(R.id.iv_menu)
    val clBottomInfo: LinearLayout = root.requireViewById(R.id.cl_bottom_info)
    val tvTitle: TextView = root.requireViewById(R.id.tv_title)
    val tvFirstSubtitle: TextView = root.requireViewById(R.id.tv_first_subtitle)
    val tvSecondSubtitle: TextView = root.requireViewById(R.id.tv_second_subtitle)

    override fun getRoot(): LinearLayout = root

    companion object {
        /**
         * The cast throws ClassCastException unless the root is a LinearLayout.
         */
        @JvmStatic
        fun bind(view: View) = ItemFilesGridFeatureBinding(view as LinearLayout)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemFilesGridFeatureBinding {
            // Inflates unattached so the returned view is always the cell itself, while parent
            // still supplies its layout params.
            val view = inflater.inflate(R.layout.item_files_grid_feature, parent, false)
            // With a null parent, attachToParent has no effect.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
