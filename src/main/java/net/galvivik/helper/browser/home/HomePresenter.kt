/*
 * Drives the home screen. Typed text opens as an address or a Google search, and fragment results
 * hide the banner or the browser. The first attach opens a shared link or offers a clipboard link.
 * It then launches collectors in presenterScope on subscription status, two feature flags, the
 * paywall trigger and the survey offer, each turning values into view commands.
 */
package net.galvivik.helper.browser.home

import android.content.ClipDescription
import android.content.ClipboardManager
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Patterns
import android.view.inputmethod.EditorInfo

import analytics.Analytics
import chat.EditorsSurveyOffer
import dialog.PaywallDialog
import app.feature.FeatureFlag
import app.feature.HasFeatureUseCase
import app.main.HomeView
import brirebex.IsNeedShowPayInRuPopupUseCase
import brirebex.IsNeedShowPayInRuPopupUseCaseFlows
import app.subscription.SubscriptionProvider
import app.subscription.SubscriptionStatus

import com.example.savefromNew.R

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach

import moxy.MvpPresenter
import moxy.presenterScope

class HomePresenter(
    private val context: Context,
    @JvmField val analytics: Analytics,
    private val subscriptionRepository: SubscriptionProvider,
    private val purchaseRepository: IsNeedShowPayInRuPopupUseCaseFlows,
    private val trafficRepository: IsNeedShowPayInRuPopupUseCase,
    private val featureFlags: HasFeatureUseCase,
    private val editorsSurveyOffer: EditorsSurveyOffer,
    bundle: Bundle
) : MvpPresenter<HomeView>() {

    @JvmField var lastShownTime: Long = 0
    /**
     * A missing argument becomes empty, which onFirstViewAttach reads as having no shared link.
     */
    private val sharedLink = bundle.getString("argument_shared_link") ?: ""

    fun openUrl(value: String) {
        var url = value
        // Input without a scheme is treated as an address if it looks like one, otherwise as a search query.
        if (!url.startsWith("http")) {
            url = when {
                Patterns.WEB_URL.matcher(url).matches() -> "http://$url"
                else -> "https://google.com//search?q=${Uri.encode(url)}"
            }
        }
        viewState.hideKeyboard()
        viewState.showBrowser(url)
        viewState.clearUrlInput()
    }

    fun onFragmentResult(requestKey: String, bundle: Bundle) {
        // Any other request key is ignored.
        when (requestKey) {
            "request_key_home_activate_subscription" -> viewState.setBannerVisible(false)
            "request_key_home_bottom_navigation_click_browser" -> viewState.hideBrowserFragment()
        }
    }

    /** An unconsumed GO comes back as Enter with the same action, after openUrl has emptied the field. */
    fun onEditorActionListener(actionId: Int, text: String) {
        // Only GO or DONE with non-empty text opens a URL; anything else is ignored.
        if ((actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE) && text.isNotEmpty()) openUrl(text)
    }

    override fun onFirstViewAttach() {
        // The clipboard is read only when there is no shared link.
        if (sharedLink.isEmpty()) {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // A missing description compares null to true, giving false.
            val canAccessClipboard = clipboard.primaryClipDescription?.run {
                hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)
            } == true
            val text: String = if (canAccessClipboard) {
                // Null text becomes the string null, which fails the scheme check.
                clipboard.primaryClip?.getItemAt(0)?.text.toString()
            } else {
                ""
            }
            if (text.startsWith("http://") || text.startsWith("https://")) {
                viewState.showClipboardDialog(text)
            }
        } else {
            viewState.showBrowser(sharedLink)
        }

        subscriptionRepository
            .status
            .onEach { status ->
                val hasStatus = status != SubscriptionStatus.NONE
                val isActive = status == SubscriptionStatus.ACTIVE

                // NONE hides the pro entry. ACTIVE hides the banner and shows subscription_prefix
                // with false. Any other status keeps the banner and shows paywall_start_pro with
                // true.
                viewState.setProVersionVisible(hasStatus)
                viewState.setBannerVisible(!isActive)
                if (hasStatus) {
                    val text = when {
                        isActive -> context.getString(R.string.subscription_prefix)
                        else -> context.getString(R.string.paywall_start_pro)
                    }
                    viewState.setProText(text, !isActive)
                }

            }
            .launchIn(presenterScope)

        // A true flag does nothing, so it never hides a banner shown earlier.
        featureFlags
            .observe(FeatureFlag.BANNER_IN_FILES)
            .onEach { if (!it) viewState.showBanner() }
            .launchIn(presenterScope)

        // Each emission shows one tip: duplicates when true, how-to-use otherwise.
        featureFlags
            .observe(FeatureFlag.REMOVE_DUPLICATES)
            .onEach { passed ->
                if (passed) {
                    viewState.showDuplicatesTip()
                } else {
                    viewState.showTipHowToUse()
                }
            }
            .launchIn(presenterScope)

        // A new emission cancels the previous traffic flow, and every value the current one emits
        // opens a new PaywallDialog, whatever it is.
        purchaseRepository
            .observe()
            // The popup's flag is written once it is shown, so it shows only once.
            .flatMapLatest { trafficRepository.execute() }
            .onEach { viewState.showDialog(PaywallDialog()) }
            .launchIn(presenterScope)

        // Only true offers the survey; false emissions change nothing.
        editorsSurveyOffer
            .observe()
            .onEach { if (it) viewState.showEditorsSurvey() }
            .launchIn(presenterScope)

        viewState.setYoutubeVisible(true)
    }

}
