/*
 * Drives a payment screen that opens an external checkout page and later activates the purchased
 * subscription. Constructor arguments fix the redirect source, contract id and discount flag.
 * onFirstViewAttach merges the geo and trial-availability flows, picks a plan id and provider, and
 * tells the view to open the checkout URL. activateSubscription saves the invoice and then runs
 * the trial use case, reporting the outcome through the view and analytics. isRobokassa and
 * isTrial are written by the first flow and read by the second, so buy events carry the last
 * values observed.
 */
package net.galvivik.helper.subscription.payment

import analytics.Analytics
import android.content.Context
import android.os.Bundle
import com.example.savefromNew.R
import subscription.geo.IsGeoRuUseCase
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import moxy.MvpPresenter
import moxy.presenterScope
import net.galvivik.helper.subscription.usecases.GetRobokassaOrderInfoUseCase
import payment.PaymentView
import app.subscription2.FirestoreTrialUseCase
import app.subscription2.SaveInvoiceParamsUseCase
import app.subscription2.IsTrialAvailableUseCase

class PaymentPresenter(
    val context: Context,
    private val analytics: Analytics,
    private val subscriptionRepository: SaveInvoiceParamsUseCase,
    private val subscriptionUseCase: FirestoreTrialUseCase,
    private val purchaseRepository: IsTrialAvailableUseCase,
    val getRobokassaOrderInfoUseCase: GetRobokassaOrderInfoUseCase,
    private val subscriptionInfoRepository: IsGeoRuUseCase,
    arguments: Bundle
) : MvpPresenter<PaymentView>() {

    private val redirectFrom: String = arguments.getString("extra_redirect_from") ?: ""
    /**
     * When the extra is absent, the default 4015986 matches no explicit branch of the plan mapping
     * and falls to its nested else.
     */
    private val contractId: Int =
        arguments.getInt("extra_contract_id", 4015986)
    private val isDiscountAvailable: Boolean =
        arguments.getBoolean("extra_is_discount_available", false)
    /**
     * These keep their defaults until both observed flows have emitted once.
     */
    private var isRobokassa: Boolean = false
    private var selectedPeriod = "six_months"
    private var promoCode: String = ""
    private var isTrial: Boolean = true
    var robokassaUrl: String = ""

    /**
     * Logs the close event when the presenter is destroyed.
     */
    override fun onDestroy() {
        analytics.logEvent("subscription_payment_close", emptyMap())
    }

    override fun onFirstViewAttach() {
        // Only contracts 8 and 4017630 count as one_month; the value feeds analytics only.
        selectedPeriod = if (contractId == 8 || contractId == 4017630) {
            "one_month"
        } else {
            "six_months"
        }

        // The refreshing indicator is turned on here and this method never turns it off.
        viewState.setRefreshing(true)
        // combine emits only after both flows have produced a value, then re-runs the block on
        // every later value from either, so each change reopens the checkout.
        combine(
            subscriptionInfoRepository.observe(),
            purchaseRepository.observe(),
            ::Pair
        )
            .onEach { (isRussia, isFreeTrialAvailable) ->
                isRobokassa = isRussia
                isTrial = isFreeTrialAvailable
                analytics.logEvent(
                    "subscription_payment_open",
                    mapOf(
                        "redirect_from" to redirectFrom,
                        "selected_period" to selectedPeriod,
                        "is_bluesnap" to !isRobokassa
                    )
                )
                // Maps the requested contract, trial state and discount to the plan id of the checkout page
                val planId = when {
                    // For example, contract 4017628 without a discount gives 4017628 while a trial
                    // is available and 4017626 when it is not.
                    isTrial && contractId == 4017630 && !isDiscountAvailable -> 4017630
                    !isTrial && contractId == 4017630 && !isDiscountAvailable -> 4017670
                    isTrial && contractId == 4017628 && !isDiscountAvailable -> 4017628
                    !isTrial && contractId == 4017628 && !isDiscountAvailable -> 4017626
                    isTrial && contractId == 4017630 && isDiscountAvailable -> 4019052
                    !isTrial && contractId == 4017630 && isDiscountAvailable -> 4019054
                    isTrial && contractId == 4017628 && isDiscountAvailable -> 4019056
                    !isTrial && contractId == 4017628 && isDiscountAvailable -> 4019108
                    contractId == 8 && !isDiscountAvailable -> 8
                    contractId == 8 && isDiscountAvailable -> 8
                    contractId == 9 && !isDiscountAvailable -> 9
                    contractId == 9 && isDiscountAvailable -> 9
                    else -> when {
                        // In the fallback the geo flag wins, so the default contract gives 8 for
                        // Russia, 4016890 without a trial and 4015986 otherwise.
                        isRobokassa -> 8
                        !isTrial -> 4016890
                        else -> 4015986
                    }
                }
                // isRobokassa chooses the checkout provider, and the plan id is placed in that
                // provider's query string.
                val url =
                    if (isRobokassa) "https://checkout.example/billing/robokassa/checkout?planId=${planId}"
                    else "https://cp.bluesnap.com/buynow/checkout?storeId=YOUR_STORE_ID&skinId=YOUR_SKIN_ID&sku${planId}=1"
                viewState.openUrl(url)
            }
            .launchIn(presenterScope)
    }

    fun navigationClick() {
        viewState.closeScreen()
    }

    fun activateSubscription(paymentSubscriptionId: String, email: String) {
        val params = SaveInvoiceParamsUseCase.InvoiceParams(
            invoiceId = paymentSubscriptionId,
            email = email
        )
        subscriptionRepository.execute(params)
            .flatMapLatest {
                subscriptionUseCase.execute(
                    FirestoreTrialUseCase.TrialParams(
                        userId = paymentSubscriptionId,
                        userEmail = email
                    )
                )
            }
            .catch {
                // Because catch comes after flatMapLatest, failures from either use case end up
                // here, and the flow completes without reaching onEach.
                analytics.logEvent("subscription_payment_error", emptyMap())
                viewState.showError(context.getString(R.string.subscription_error_activate))
            }
            .onStart {
                // onStart runs once at collection time, before either use case runs.
                viewState.dismissProcessing()
                viewState.setRefreshing(true)
            }
            .onEach {
                // Runs for each value the trial use case emits, using the trial and provider flags
                // from the last combined emission.
                analytics.logEvent(
                    "subscription_buy",
                    mapOf(
                        "is_trial" to isTrial,
                        "redirect_from" to redirectFrom,
                        "selected_period" to selectedPeriod,
                        "is_bluesnap" to !isRobokassa,
                    )
                )
                // The refreshing indicator is cleared only on this success path.
                viewState.setRefreshing(false)
                viewState.showMessage(context.getString(R.string.paywall_successful_pro_version))
            }
            .launchIn(presenterScope)
    }
}
