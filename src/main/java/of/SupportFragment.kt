/*
 * Shows the support screen and routes its three user actions (toolbar back, copy icon,
 * purchase-description block) to SupportPresenter, which answers through the SupportView methods.
 * The binding is built by hand: each required child view is looked up in a fixed order, and a
 * missing one aborts with its resource name. The presenter calls back with an intent to launch, a
 * request for the copied-mail snackbar, or a request to close, which pops the parent back stack.
 */
package of

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.example.savefromNew.R
import com.google.android.material.snackbar.Snackbar
import moxy.ktx.moxyPresenter
import net.galvivik.helper.browser.settings.support.SupportPresenter
import com.example.savefromNew.databinding.FragmentSupportBinding
import androidx.viewbinding.ViewBindings
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.get
import base.BaseFragment

class SupportFragment : BaseFragment(R.layout.fragment_support), SupportView {

    /**
     * Calls requireView, so reading binding before the fragment's view exists throws
     * IllegalStateException.
     */
    private val binding: FragmentSupportBinding by viewBinding { fragment: Fragment ->
        val view = fragment.requireView()
        // Looks up every required child view; the id of the first missing one is reported
        var id = R.id.cl_purchase_description
        val clPurchaseDescription: ConstraintLayout? = ViewBindings.findChildViewById(view, R.id.cl_purchase_description)
        if (clPurchaseDescription != null) {
            id = R.id.iv_copy
            val ivCopy: ImageView? = ViewBindings.findChildViewById(view, R.id.iv_copy)
            if (ivCopy != null) {
                id = R.id.iv_star
                // iv_star, tv_title and v_delimiter are only checked for presence; they are not
                // passed into the binding.
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.iv_star) != null) {
                    id = R.id.toolbar
                    val toolbar: Toolbar? = ViewBindings.findChildViewById(view, R.id.toolbar)
                    if (toolbar != null) {
                        id = R.id.tv_mail
                        val tvMail: TextView? = ViewBindings.findChildViewById(view, R.id.tv_mail)
                        if (tvMail != null) {
                            id = R.id.tv_title
                            if (ViewBindings.findChildViewById<TextView>(view, R.id.tv_title) != null) {
                                id = R.id.v_delimiter
                                if (ViewBindings.findChildViewById<View>(view, R.id.v_delimiter) != null) {
                                    // The cast assumes the fragment's root view is a
                                    // ConstraintLayout.
                                    return@viewBinding FragmentSupportBinding(
                                        view as ConstraintLayout,
                                        clPurchaseDescription,
                                        ivCopy,
                                        toolbar,
                                        tvMail
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the view whose lookup failed. For example, it is R.id.toolbar when the
        // first three views were found.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Moxy keeps the presenter for this fragment, and Koin supplies the instance.
     */
    private val presenter by moxyPresenter {
        get<SupportPresenter>()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        with(binding) {
            toolbar.setNavigationOnClickListener {
                presenter.closeScreen()
            }

            ivCopy.setOnClickListener {
                presenter.copyMailToClipboard()
            }

            clPurchaseDescription.setOnClickListener {
                presenter.openDescriptionPage()
            }
        }
    }

    override fun openIntent(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.settings_app_not_found, Toast.LENGTH_SHORT).show()
        }
    }

    override fun showCopiedSnackbar() {
        // The snackbar text is empty and its background transparent, so only the inflated
        // snackbar_copy layout is visible.
        Snackbar.make(binding.root, "", Snackbar.LENGTH_SHORT).apply {
            (view as Snackbar.SnackbarLayout).apply {
                setBackgroundResource(android.R.color.transparent)
                addView(layoutInflater.inflate(R.layout.snackbar_copy, this, false))
            }
            show()
        }
    }

    override fun closeScreen() {
        // Pops the latest back-stack entry of the fragment manager that holds this fragment.
        parentFragmentManager.popBackStack()
    }
}
