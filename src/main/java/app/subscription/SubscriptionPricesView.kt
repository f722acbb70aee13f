/*
 * Declares the commands a presenter sends to the subscription price sheet, and Moxy's view state
 * queues and replays them according to each method's strategy annotation.
 */
package app.subscription

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * This interface-level strategy applies to methods without their own annotation, such as
 * openPayment, close and the dialog calls, so they run once and are not replayed after recreation.
 */
@OneExecution
interface SubscriptionPricesView : MvpView {

    @OneExecution
    fun clearRequestKeys()


    @AddToEndSingle
    fun showSignIn()

    @AddToEndSingle
    fun setCardColors(oneMonthCardColor: Int, oneMonthTextColor: Int, sixMonthsCardColor: Int, sixMonthsTextColor: Int)

    fun showRobokassaAgreement(text: String)

    fun openPayment(contractId: Int, redirectFrom: String, isDiscountAvailable: Boolean)

    @AddToEndSingle
    fun setContinueWithoutFeatureVisible(isVisible: Boolean)

    @AddToEndSingle
    fun setWatchAdsText(text: String, isVisible: Boolean)

    @AddToEndSingle
    fun showPrices(showDiscount: Boolean, oldPrices: Array<String>, newPrices: Array<String>)

    @AddToEndSingle
    fun setAgreement(title: String, hint: String, isVisible: Boolean)

    fun close()

    @AddToEndSingle
    fun setFreeDownloadButton(btnText: String, orText: String, isVisible: Boolean)

    fun showSubscriptionInfo()

    fun showAgreementDialog()

    @AddToEndSingle
    fun setSubscriptionGroupVisible(isVisible: Boolean)

    @AddToEndSingle
    fun addCustomView(layoutId: Int)


    @AddToEndSingle
    fun setButtonEnabledAndColors(btnBgColor: Int, isEnabled: Boolean)
}
