/*
 * Shows a checkout WebView and turns page navigations into presenter calls. A return page on the
 * app's own domain gives the invoice id and e-mail to activate. The Robokassa merchant form URL is
 * stored on the presenter. The success page looks up the order from that stored URL and then
 * activates, and the fail page shows a cancel error. The presenter drives the view back through
 * loading, refresh, error dialogs, the activated dialog and closing the screen.
 */
package net.galvivik.helper.subscription.payment

import android.content.DialogInterface
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import com.example.savefromNew.R
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder as MaterialDialogBuilder
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import moxy.MvpAppCompatActivity
import moxy.ktx.moxyPresenter
import moxy.presenterScope
import net.galvivik.helper.databinding.ActivityPaymentBinding
import org.koin.android.ext.android.get
import payment.PaymentView
import utils.ActivityUtils
import utils.activityRouter
import net.galvivik.helper.subscription.usecases.GetRobokassaOrderInfoUseCase.OrderInfoResult

class PaymentActivity : MvpAppCompatActivity(R.layout.activity_payment), PaymentView {

    private val binding by viewBinding(ActivityPaymentBinding::bind)

    /**
     * Koin builds the presenter with this activity's extras as its parameter, and moxyPresenter keeps it
     * across activity recreation.
     */
    private val presenter by moxyPresenter {
        get<PaymentPresenter> { ActivityUtils.extractFeatures(this@PaymentActivity) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // JavaScript stays on for every page the WebView reaches, including pages reached by
        // redirects.
        binding.wvCheckout.settings.javaScriptEnabled = true
        binding.wvCheckout.webViewClient = object : WebViewClient() {
            // Reacts to the checkout pages by their URL: invoice return, Robokassa form, success and failure.
            override fun onPageStarted(webView: WebView?, currentPageUrl: String, favicon: Bitmap?) {
                val context = presenter.context
                // This check comes first, so a return URL on the app's domain is never tested
                // against the prefixes below.
                if (isInvoiceReturnUrl(currentPageUrl)) {
                    try {
                        val uri = Uri.parse(currentPageUrl)
                        // A missing parameter becomes an empty string, so activation is still
                        // called with it.
                        val invoiceId = uri.getQueryParameter("invoice_id") ?: ""
                        val email = uri.getQueryParameter("invoiceContact_email") ?: ""
                        presenter.activateSubscription(invoiceId, email)
                    } catch (e: NullPointerException) {
                        // Only a NullPointerException ends up here; other exceptions from parsing
                        // or activation propagate.
                        presenter.viewState.showError(context.getString(R.string.subscription_error_activate))
                    }
                } else if (currentPageUrl.startsWith("https://auth.robokassa.ru/Merchant/Index.aspx?MerchantLogin")) {
                    // The success branch below passes this stored value to the order lookup.
                    presenter.robokassaUrl = currentPageUrl
                } else if (currentPageUrl.startsWith("https://checkout.payments.example/billing/robokassa-sf/success")) {
                    // The result is cast to SuccessResult; any other result throws inside onEach,
                    // and catch turns that into the activation error dialog.
                    presenter.getRobokassaOrderInfoUseCase.execute(presenter.robokassaUrl)
                        .onEach { (it as OrderInfoResult.SuccessResult).run { presenter.activateSubscription(invoiceId, email) } }
                        .catch {
                            presenter.viewState.showError(
                                presenter.context.getString(R.string.subscription_error_activate)
                            )
                        }
                        .launchIn(presenter.presenterScope)
                } else if (currentPageUrl.startsWith("https://checkout.payments.example/billing/robokassa-sf/fail")) {
                    // The error dialog's OK button finishes the activity, so a failed payment ends
                    // the screen.
                    presenter.viewState.showError(context.getString(R.string.subscription_cancel_payment))
                }
            }

            override fun onPageCommitVisible(view: WebView, url: String?) {
                // Hides the progress bar once the new page is first drawn.
                presenter.viewState.setRefreshing(false)
            }
        }
        // This is the first back handler; setLoading later replaces it.
        binding.toolbar.setNavigationOnClickListener {
            presenter.navigationClick()
        }
    }


    private fun isInvoiceReturnUrl(url: String): Boolean {
        // The bare domain or any subdomain matches, ignoring case. A host that only ends with the
        // same letters, without the dot before them, does not match, and a URL without a host
        // returns false.
        val host = Uri.parse(url).host ?: return false
        return host.equals("videodownloader.example", ignoreCase = true) ||
            host.endsWith(".videodownloader.example", ignoreCase = true)
    }

    override fun openUrl(stringUrl: String) {
        // Pages loaded here pass through the WebViewClient set in onCreate, so its URL checks
        // apply.
        binding.wvCheckout.loadUrl(stringUrl)
    }

    override fun setLoading(isLoading: Boolean) {
        binding.llPaymentCompleting.isVisible = isLoading
        // The new listener captures this isLoading, so back navigation is ignored while the
        // completing overlay is shown.
        binding.toolbar.setNavigationOnClickListener {
            if (!isLoading) presenter.navigationClick()
        }
    }

    override fun showError(message: String) {
        // The dialog cannot be cancelled and OK finishes the activity, so every error closes the
        // payment screen.
        MaterialDialogBuilder(this)
            .setTitle(message)
            .setCancelable(false)
            .setPositiveButton(R.string.app_ok) { _, _ -> finish() }
            .show()
    }

    override fun setRefreshing(isRefreshing: Boolean) {
        binding.pbLoading.isVisible = isRefreshing
    }

    override fun closeScreen() {
        // Routes onward through activityRouter before this activity finishes.
        activityRouter(this)
        finish()
    }

    override fun dismissProcessing() {
        binding.wvCheckout.isVisible = false
    }

    override fun showMessage(message: String) {
        // The dialog is shown first because its content views and buttons exist only after show().
        val alertDialog = MaterialDialogBuilder(this)
            .setView(R.layout.dialog_subscription_activated)
            .setPositiveButton(R.string.paywall_i_got_it, null)
            .show()
        alertDialog.findViewById<TextView>(R.id.tv_description)?.text =
            message
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).apply {
            setTextColor(
                ContextCompat.getColor(
                    this@PaymentActivity,
                    R.color.background_pro
                )
            )
            // Replaces the default dismiss-on-click, so OK closes the whole screen and not just
            // the dialog.
            setOnClickListener {
                closeScreen()
            }
        }
        // Back press and outside taps cannot dismiss the dialog, which leaves OK as the only way
        // out.
        alertDialog.setCancelable(false)
    }
}
