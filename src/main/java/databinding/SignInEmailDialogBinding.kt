/*
 * Binds the email sign-in dialog layout. bind looks up the email field and the loading spinner and
 * passes them to the private constructor, and inflate creates the layout and then binds it.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ProgressBar
import androidx.viewbinding.ViewBinding
import com.example.savefromNew.R

/** View binding of layout dialog_sign_in_with_email. */
class SignInEmailDialogBinding private constructor(
    private val root: View,
    val etEmail: EditText,
    val pbLoading: ProgressBar,
) : ViewBinding {
    override fun getRoot(): View = root

    companion object {
        @JvmStatic
        fun bind(view: View) = SignInEmailDialogBinding(
            view,
            view.findViewById(R.id.et_email)!!,
            view.findViewById(R.id.pb_loading)!!,
        )

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attach: Boolean = false) =
            bind(inflater.inflate(R.layout.dialog_sign_in_with_email, parent, attach))
    }
}
