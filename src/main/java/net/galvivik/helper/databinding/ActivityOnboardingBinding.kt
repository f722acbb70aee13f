/*
 * Exposes the onboarding screen's views as fields, looked up once in bind; inflate builds the
 * layout and passes its view to bind.
 */
package net.galvivik.helper.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.viewbinding.ViewBinding
import com.example.savefromNew.R

/** View binding of layout activity_onboarding. */
class ActivityOnboardingBinding private constructor(
    private val root: View,
    val ivImage: ImageView,
    val tvTitle: TextView,
    val tvSubtitle: TextView,
    val switchTheme: SwitchCompat,
    val btnNext: Button,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        /**
         * Each !! throws NullPointerException for a missing id, and a view of another type than
         * its parameter fails the cast with ClassCastException.
         */
        @JvmStatic
        fun bind(view: View) = ActivityOnboardingBinding(
            view,
            view.findViewById(R.id.iv_image)!!,
            view.findViewById(R.id.tv_title)!!,
            view.findViewById(R.id.tv_subtitle)!!,
            view.findViewById(R.id.switch_theme)!!,
            view.findViewById(R.id.btn_next)!!,
        )

        /**
         * With the null parent default, the root's own layout params are not applied.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            bind(inflater.inflate(R.layout.activity_onboarding, parent, attach))
    }
}
