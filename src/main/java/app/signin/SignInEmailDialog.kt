/*
 * Email sign-in dialog acting as the Moxy view for SignInEmailPresenter. onCreateDialog inflates
 * the layout, keeps its binding and forwards the OK and Cancel clicks to the presenter; the
 * presenter then drives the view through loading, toast, dismissal, fragment-result and
 * success-dialog commands.
 */
package app.signin

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorInt
import com.example.savefromNew.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import databinding.SignInEmailDialogBinding
import base.FragmentListenerHelper
import androidx.core.os.bundleOf
import moxy.MvpAppCompatDialogFragment
import moxy.ktx.moxyPresenter
import net.galvivik.helper.subscription.auth.another.SignInEmailPresenter
import org.koin.android.ext.android.get
import utils.ActivityUtils

class SignInEmailDialog : MvpAppCompatDialogFragment(), SignInEmailView {

    private val presenter: SignInEmailPresenter by moxyPresenter(factory = {
        get<SignInEmailPresenter>()
    })

    /**
     * Set in onCreateDialog; view methods use safe calls, so a command arriving while this is null
     * does nothing.
     */
    private var binding: SignInEmailDialogBinding? = null

    /**
     * The keyboard is hidden before dismissing, while the field is still attached.
     */
    override fun clearAndDismiss() {
        binding?.etEmail?.let { ActivityUtils.hideKeyboard(it) }
        dismiss()
    }

    override fun showToast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }

    override fun setLoading(isLoading: Boolean) {
        binding?.pbLoading?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Inflated with no parent because the dialog builder supplies the container.
        val content = LayoutInflater.from(this.context).inflate(R.layout.dialog_sign_in_with_email, null, false)
        binding = SignInEmailDialogBinding.bind(content)

        with(binding!!) {
            etEmail.requestFocus()
            etEmail.filters = arrayOf<InputFilter>(EmailInputFilter())
        }

        val dialog = MaterialAlertDialogBuilder(requireContext()).setTitle(getString(R.string.sign_in))
            .setView(binding?.root)
            .setPositiveButton(R.string.app_ok, null)
            .setNegativeButton(R.string.app_cancel, null).show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener(presenter::confirmEmail)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setOnClickListener(presenter::cancelEmail)
        return dialog
    }

    override fun showSubscriptionActivated(@ColorInt colorInt: Int, description: String) {
        // With no attached context nothing is shown.
        context?.let {
            MaterialAlertDialogBuilder(it)
                .setView(R.layout.dialog_subscription_activated)
                .setPositiveButton(R.string.paywall_i_got_it, null)
                .show().apply dialog@{
                    findViewById<TextView>(R.id.tv_description)?.text = description
                    getButton(DialogInterface.BUTTON_POSITIVE).apply {
                        setTextColor(colorInt)
                        setOnClickListener { this@dialog.dismiss() }
                    }
                }
        }
    }

    /**
     * Tells listeners under these request keys that a subscription was activated and that the
     * files banner should be hidden.
     */
    override fun setupFragmentResults() {
        FragmentListenerHelper.notifyResult(this, "request_key_home_activate_subscription")
        FragmentListenerHelper.sendResult(
            bundleOf("bundle_key_banner_is_visible" to false),
            this,
            "request_key_files_banner_visibility"
        )
    }

}
