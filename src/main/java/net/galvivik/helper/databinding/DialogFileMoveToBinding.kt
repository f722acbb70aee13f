/*
 * Holds the move-to dialog's toolbar, folder list and two buttons, looked up under a LinearLayout
 * root when bind runs.
 */
package net.galvivik.helper.databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.example.savefromNew.R

/** Binding of layout dialog_file_move_to, built by MoveToDialog. */
class DialogFileMoveToBinding private constructor(private val root: LinearLayout) : ViewBinding {
    /**
     * requireViewById throws IllegalArgumentException if an id is absent.
     */
    val toolbar: Toolbar = root.requireViewById(R.id.toolbar)
    val rvMoveTo: RecyclerView = root.requireViewById(R.id.rv_move_to)
    val btnNewFolder: Button = root.requireViewById(R.id.btn_new_folder)
    val btnMoveHere: Button = root.requireViewById(R.id.btn_move_here)

    override fun getRoot(): LinearLayout = root

    companion object {
        /**
         * The cast in bind throws ClassCastException unless the given root is a LinearLayout.
         */
        @JvmStatic
        fun bind(view: View) = DialogFileMoveToBinding(view as LinearLayout)
    }
}
