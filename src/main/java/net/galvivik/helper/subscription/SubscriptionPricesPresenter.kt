/*
 * Drives a paywall screen: it reads a redirect source and a discount flag from the bundle, then
 * onFirstViewAttach launches three flows in presenterScope that push prices, agreement text, a
 * layout container, call-to-action buttons and subscription-group visibility to the view. The flag
 * from subscriptionRepository sets isOnTrial, which chooses both the price lists and, through
 * format, the string ids. The agreement callbacks and applyTheme set the start button's enabled
 * state and colour, and updateToggleColors highlights the tapped plan card.
 */
package net.galvivik.helper.subscription

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.ads.ironsource.IronSourceAds
import app.feature.FeaturesFlowUseCase
import app.subscription.SubscriptionPricesView
import app.subscription.SubscriptionProvider
import app.subscription.SubscriptionStatus
import com.example.savefromNew.R
import survey.SurveyRepository
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import moxy.MvpPresenter
import moxy.presenterScope
import subscription.geo.IsGeoRuUseCase
import subscription.geo.IsGeoTierOneUseCase
import analytics.Analytics

class SubscriptionPricesPresenter(
    @JvmField val context: Context,
    bundle: Bundle,
    private val analytics: Analytics,
    private val featuresRepository: FeaturesFlowUseCase,
    private val subscriptionRepository: IsGeoRuUseCase,
    private val proRepository: IsGeoTierOneUseCase,
    private val trialPolicy: IronSourceAds,
    @JvmField val preferences: SurveyRepository,
    private val billingStatusProvider: SubscriptionProvider
) : MvpPresenter<SubscriptionPricesView>() {

    /**
     * Every price gets the same string id, chosen from the isOnTrial and isDiscountAvailable
     * fields at call time, with the number filling the resource's format argument; trial false and
     * discount true gives paywall_price_off for both 5.99 and 3.99.
     */
    private fun Context.format(
        @StringRes defaultTextId: Int,
        @StringRes trialTextId: Int,
        @StringRes defaultDiscountTextId: Int,
        @StringRes trialDiscountTextId: Int,
        prices: List<Number>
    ): Array<String> {
        return prices.map {
            val textId = if (isOnTrial) {
                if (isDiscountAvailable) trialDiscountTextId else trialTextId
            } else {
                if (isDiscountAvailable) defaultDiscountTextId else defaultTextId
            }
            getString(textId, it)
        }.toTypedArray()
    }

    /**
     * Both arguments are read once at construction; a missing redirect key becomes an empty
     * string, which matches no redirect branch below, and a missing discount flag means false.
     */
    @JvmField val redirectFrom = bundle.getString("argument_redirect_from") ?: ""
    @JvmField val isDiscountAvailable = bundle.getBoolean("argument_is_discount_available", false)

    private val regularPrices = listOf(5.99, 3.99)
    private val regularPricesCents = listOf(399, 299)

    private val discountPrices = listOf(2.99, 1.99)
    private val discountPricesCents = listOf(199, 159)
    private var isPro = false
    var isOnTrial = false
        private set
    @JvmField var viewFlags = 4015986

    /**
     * The colour and the flag are passed together, so background_pro always goes with true and
     * background_menu with false.
     */
    fun applyTheme(isProTheme: Boolean) {
        val colorRes = if (isProTheme) R.color.background_pro else R.color.background_menu
        viewState.setButtonEnabledAndColors(colorRes, isProTheme)
    }

    override fun onDestroy() {
        analytics.logEvent("subscription_trial_close", emptyMap())
    }

    /**
     * Each of the three collectors re-renders its part of the screen on every emission and stops
     * when presenterScope ends with the presenter.
     */
    override fun onFirstViewAttach() {
        analytics.logEvent("subscription_trial_open", emptyMap())
        subscriptionRepository.observe().onEach { isOnTrial ->
            this.isOnTrial = isOnTrial
            if (isOnTrial) viewFlags = 9

            // Trial true and discount true gives 399, 299 in the first array and 199, 159 in the
            // second; without a discount the second array repeats the first.
            val prices = if (isOnTrial) regularPricesCents else regularPrices
            val prices2 = when {
                isDiscountAvailable && !isOnTrial -> discountPrices
                isDiscountAvailable && isOnTrial -> discountPricesCents
                else -> prices
            }

            viewState.showPrices(
                isDiscountAvailable,
                context.format(
                    defaultTextId = R.string.paywall_price,
                    defaultDiscountTextId = R.string.paywall_price_off,
                    trialTextId = R.string.paywall_price_ru,
                    trialDiscountTextId = R.string.paywall_price_off_ru,
                    prices = prices
                ),
                context.format(
                    defaultTextId = R.string.paywall_price,
                    defaultDiscountTextId = R.string.paywall_price_off,
                    trialTextId = R.string.paywall_price_ru,
                    trialDiscountTextId = R.string.paywall_price_off_ru,
                    prices = prices2
                )
            )

            if (this.isOnTrial) {
                val agreement: String = context.getString(R.string.paywall_agreement)
                val agreementHint = context.getString(R.string.paywall_agreement_hint)
                viewState.setAgreement(agreement, agreementHint, true)
                // In trial the button starts disabled in the menu colour until
                // onAgreementClicked(true) or onRobokassaAgreementAccepted enables it.
                applyTheme(false)

            } else {
                viewState.setAgreement("", "", false)
            }

        }.launchIn(presenterScope)

        // Emits only after both flows have emitted once, then again on every change of either. The
        // first pair element is the feature set from featuresRepository, the second the tier-one
        // flag from proRepository.
        proRepository.observe().combine(featuresRepository.observe()) { isPro, features ->
            features to isPro
        }.onEach { (features, isPro) ->
            this.isPro = isPro
            // Checked in order, so a feature set holding both _a and _b gets the _a layout;
            // addCustomView runs again on every combined emission.
            val containerLayoutRes = when {
                "feature_subscription_prices_a" in features -> R.layout.container_subscription_prices_a
                "feature_subscription_prices_b" in features -> R.layout.container_subscription_prices_b
                else -> R.layout.container_subscription_prices
            }
            viewState.addCustomView(containerLayoutRes)
            // Queried once per emission, so the value passed to the buttons is only as fresh as
            // the last change of either flow.
            val isRewardedAvailable = trialPolicy.isRewardedAvailable()

            // Upgrade and speed redirects ignore isPro; quality-download and conversion redirects
            // show watch-ads text when isPro is true and the free-action button otherwise; any
            // other value changes nothing here.
            if (redirectFrom == "subscription_upgrade_to_pro_click" || redirectFrom == "subscription_increase_speed_click") {
                viewState.showSignIn()
                viewState.setContinueWithoutFeatureVisible(true)
            } else if (redirectFrom == "subscription_quality_download_pro_click" && isPro) {
                val downloadString = context.getString(R.string.quality_download).lowercase()
                viewState.setWatchAdsText(
                    context.getString(R.string.paywall_watch_ads_and_download, downloadString),
                    isRewardedAvailable
                )
            } else if (redirectFrom == "subscription_quality_download_pro_click" && !isPro) {
                viewState.setFreeDownloadButton(
                    context.getString(R.string.paywall_free_download),
                    context.getString(R.string.paywall_or_watch_ads), isRewardedAvailable
                )
            } else if (redirectFrom == "subscription_try_conversion_click" && isPro) {
                val convertString = context.getString(R.string.files_convert_to_mp3).lowercase()
                viewState.setWatchAdsText(
                    context.getString(R.string.paywall_watch_ads_and_download, convertString),
                    isRewardedAvailable
                )
            } else if (redirectFrom == "subscription_try_conversion_click" && !isPro) {
                viewState.setFreeDownloadButton(
                    context.getString(R.string.paywall_free_convert),
                    context.getString(R.string.paywall_or_watch_ads),
                    isRewardedAvailable
                )
            }

        }.launchIn(presenterScope)

        // Shown for any status other than NONE, and hidden again whenever NONE is emitted.
        billingStatusProvider.status.onEach { status ->
            viewState.setSubscriptionGroupVisible(status != SubscriptionStatus.NONE)
        }.launchIn(presenterScope)
    }

    fun updateToggleColors(cardView: View) {
        val isOneMonthCard = cardView.id == R.id.cl_one_month
        val color1: Int
        val color2: Int
        val alpha1: Int
        val alpha2: Int

        // The tapped card's pair is fully opaque (255) and the other drops to 51, with
        // background_primary and text_primary swapped between the pairs; any id other than
        // cl_one_month takes the second branch.
        if (isOneMonthCard) {
            color1 = ContextCompat.getColor(cardView.context, R.color.background_primary)
            color2 = ContextCompat.getColor(cardView.context, R.color.text_primary)
            alpha1 = 255
            alpha2 = 51
        } else {
            color1 = ContextCompat.getColor(cardView.context, R.color.text_primary)
            color2 = ContextCompat.getColor(cardView.context, R.color.background_primary)
            alpha1 = 51
            alpha2 = 255
        }

        viewState.setCardColors(alpha1, color1, alpha2, color2)
    }

    // The start button is enabled, in the pro colour, once the agreement is accepted.
    fun onAgreementClicked(isChecked: Boolean) = applyTheme(isChecked)

    /**
     * Has the same effect as ticking the agreement checkbox.
     */
    fun onRobokassaAgreementAccepted() = applyTheme(true)
}
