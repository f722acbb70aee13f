/*
 * Wraps the update screen's layout: bind finds five child views by id once and keeps them as
 * fields, and inflate builds the view tree before binding it.
 */
package net.galvivik.helper.feature.update.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.example.savefromNew.R

/** View binding of layout activity_update. */
class ActivityUpdateBinding private constructor(
    private val root: View,
    val llInfo: LinearLayout,
    val llProgress: LinearLayout,
    val btnUpdate: Button,
    val pbDownloading: ProgressBar,
    val tvProgress: TextView,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View) = ActivityUpdateBinding(
            view,
            view.findViewById(R.id.ll_info)!!,
            view.findViewById(R.id.ll_progress)!!,
            view.findViewById(R.id.btn_update)!!,
            view.findViewById(R.id.pb_downloading)!!,
            view.findViewById(R.id.tv_progress)!!,
        )

        /**
         * With attach true, LayoutInflater returns parent rather than the inflated view, so bind
         * searches parent and the binding's root is parent. JvmStatic lets Java call both methods
         * as static methods.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            bind(inflater.inflate(R.layout.activity_update, parent, attach))
    }
}
