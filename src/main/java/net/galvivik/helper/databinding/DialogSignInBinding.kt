/*
 * Exposes the sign-in dialog's two sign-in buttons, cancel text, loading background and progress
 * bar as fields filled by bind.
 */
package net.galvivik.helper.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.example.savefromNew.R

/** View binding of layout dialog_sign_in. */
class DialogSignInBinding private constructor(
    private val root: View,
    val btnSignIn: Button,
    val btnSignInWithEmail: Button,
    val btnCancel: TextView,
    val vLoadingBg: View,
    val pbLoading: ProgressBar,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        /**
         * A missing id throws NullPointerException through !!; vLoadingBg is typed as plain View,
         * so any view kind with that id binds.
         */
        @JvmStatic
        fun bind(view: View) = DialogSignInBinding(
            view,
            view.findViewById(R.id.btn_sign_in)!!,
            view.findViewById(R.id.btn_sign_in_with_email)!!,
            view.findViewById(R.id.btn_cancel)!!,
            view.findViewById(R.id.v_loading_bg)!!,
            view.findViewById(R.id.pb_loading)!!,
        )

        /**
         * Defaults leave the root unattached, and the caller adds it where needed.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            bind(inflater.inflate(R.layout.dialog_sign_in, parent, attach))
    }
}
