/*
 * Bottom-sheet sign-in dialog that implements SignInView for a Moxy presenter resolved from Koin.
 * Its three buttons use one listener type, and an index tells them apart. The presenter drives the
 * screen through the view methods: it toggles the loading overlay, launches the sign-in intent
 * through a launcher that reports to SignInResultCallback, and opens the email dialog. It also
 * shows toasts and, on activation, sends fragment results, closes and shows a confirmation.
 */
package app.signin2

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import base.FragmentListenerHelper
import app.signin.SignInEmailDialog
import app.subscription.DialogDismissListener
import app.ui.SignInResultCallback
import by.kirich1409.viewbindingdelegate.viewBinding
import com.example.savefromNew.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import net.galvivik.helper.databinding.DialogSignInBinding
import net.galvivik.helper.subscription.auth.google.SignInPresenter
import org.koin.android.ext.android.get

class SignInDialogFragment : MvpBottomSheetDialogFragment(), SignInView {
	private val binding by viewBinding(DialogSignInBinding::bind)
	val presenter by moxyPresenter { get<SignInPresenter>() }
	/**
	 * Registered in a property initializer because activity-result registration has to happen
	 * before the fragment is created.
	 */
	private val signInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SignInResultCallback(this))

	override fun getTheme() = R.style.AppBottomSheetTransparentDialogTheme

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// Back press and outside touches cannot dismiss the sheet, so it closes only through
		// explicit dismiss calls such as exit().
		this.setCancelable(false)
		return inflater.inflate(R.layout.dialog_sign_in, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		with(binding) {
			// The index passed to SignInClickListener is the only thing that tells the three
			// listeners apart.
			this.btnSignIn.setOnClickListener(SignInClickListener(this@SignInDialogFragment, 0))
			this.btnSignInWithEmail.setOnClickListener(SignInClickListener(this@SignInDialogFragment, 1))
			this.btnCancel.setOnClickListener(SignInClickListener(this@SignInDialogFragment, 2))
		}
	}

	/**
	 * Does nothing when the fragment has no context, for example once it is detached.
	 */
	override fun showSubscriptionActivatedDialog(backgroundColor: Int, message: String) {
		context?.let { ctx ->
			MaterialAlertDialogBuilder(ctx).apply {
				this.setView(R.layout.dialog_subscription_activated)
				this.setPositiveButton(R.string.paywall_i_got_it, null)
			}.show().apply dialog@{
				// The custom view exists only after show(), so its text is set on the shown
				// dialog; a missing text view is skipped.
				findViewById<TextView>(R.id.tv_description)?.text = message
				// Gives the positive button the passed color as its text color, and replaces the
				// null listener from the builder with one that dismisses this alert.
				this.getButton(DialogInterface.BUTTON_POSITIVE).apply {
					this.setTextColor(backgroundColor)
					setOnClickListener(DialogDismissListener(this@dialog))
				}
			}
		}
	}

	override fun exit() {
		dismiss()
	}

	override fun sendResultActivateSubscription() {
		// Sends two fragment results: a notification under the home activate-subscription key and
		// a bundle with banner visibility false under the files banner key.
		FragmentListenerHelper.notifyListener(this, "request_key_home_activate_subscription")
		FragmentListenerHelper.sendResult(bundleOf("bundle_key_banner_is_visible" to false), this, "request_key_files_banner_visibility")
	}

	override fun showSignInWithEmailDialog() {
		// Shown on the parent fragment manager without a tag.
		SignInEmailDialog().show(parentFragmentManager, null)
	}

	override fun showMessage(message: String) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
	}

	override fun setLoadingVisibility(loading: Boolean) {
		// The background and the progress bar are always set to the same visibility.
		binding.vLoadingBg.isVisible = loading
		binding.pbLoading.isVisible = loading
	}

	override fun startGoogleSignInActivity(signInIntent: Intent) {
		signInLauncher.launch(signInIntent)
	}

}
