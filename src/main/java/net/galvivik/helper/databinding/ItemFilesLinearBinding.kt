/*
 * Binds one list row's image, type icon, text lines, badge and menu icon, looked up under the
 * LinearLayout root when the binding is built.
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

/** Binding of layout item_files_linear: a file row of the list layout. */
class ItemFilesLinearBinding private constructor(private val root: LinearLayout) : ViewBinding {
    /**
     * Each lookup throws IllegalArgumentException if the row lacks that id.
     */
    val ivImage: ImageView = root.requireViewById(R.id.iv_image)
    val ivType: ImageView = root.requireViewById(R.id.iv_type)
    val tvTitle: TextView = root.requireViewById(R.id.tv_title)
    val tvFirstSubtitle: TextView = root.requireViewById(R.id.tv_first_subtitle)
    val tvSecondSubtitle: TextView = root.requireViewById(R.id.tv_second_subtitle)
    val tvNew: TextView = root.requireViewById(R.id.tv_new)
    val ivMenu: ImageView = root.requireViewById(R.id.iv_menu)

    override fun getRoot(): LinearLayout = root

    companion object {
        /**
         * Casting requires a LinearLayout root.
         */
        @JvmStatic
        fun bind(view: View) = ItemFilesLinearBinding(view as LinearLayout)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemFilesLinearBinding {
            // Passing false keeps inflate returning the row rather than parent, and parent still
            // sizes it through its layout params.
            val view = inflater.inflate(R.layout.item_files_linear, parent, false)
            // A null parent skips the add silently.
            if (attachToParent) parent?.addView(view)
            return bind(view)
        }
    }
}
