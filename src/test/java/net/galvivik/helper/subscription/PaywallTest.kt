/*
 * Drives the subscription paywall under Robolectric and checks what its presenter reports. Each
 * test either shows the real SubscriptionPricesFragment in a themed AppCompatActivity or takes a
 * bare presenter from Koin. It then attaches a recording Screen and waits until prices, layout and
 * plans group have all been reported before asserting. Settings such as the geo code or the
 * feature list go into the DataStore before the paywall opens, so they are in place when it loads.
 * Clicks go through the fragment's real views, and the recorded call strings are matched exactly.
 * The last test checks the survey presenter's continue button on its own.
 */
package net.galvivik.helper.subscription

import net.galvivik.helper.stopApp
import android.os.Looper
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.core.os.bundleOf
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.appcompat.app.AppCompatActivity
import app.feature.HasFeatureUseCase
import app.subscription.SubscriptionPricesFragment
import app.subscription.SubscriptionPricesView
import com.example.savefromNew.R
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import survey.SurveyRepository
import app.survey.SurveyAnswer
import app.survey.SurveyView
import net.galvivik.helper.subscription.interview.SurveyPresenter

@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    private val koin = GlobalContext.get()
    private val dataStore = koin.get<DataStore<Preferences>>()

    /**
     * Every activity made by show is kept here so that stop can tear it down; one test opens two
     * paywalls.
     */
    private val activities = mutableListOf<ActivityController<AppCompatActivity>>()

    /** The paywall's activities close first: a live one would be recreated by a later test's theme change. */
    @After
    fun stop() {
        // Each controller is taken through pause, stop and destroy in that order, the reverse of
        // setup, before stopApp runs.
        activities.forEach { it.pause().stop().destroy() }
        stopApp()
    }

    /** Records the view calls, one line each. */
    private class Screen : SubscriptionPricesView {
        /**
         * Calls are kept in arrival order, and tests match whole strings, so the formats below are
         * part of every assertion. Several keep only some arguments: setCardColors keeps the two
         * card colours, and setAgreement and setFreeDownloadButton drop the title, hint and
         * or-text.
         */
        val calls = mutableListOf<String>()
        override fun clearRequestKeys() { calls += "clearRequestKeys" }
        override fun showSignIn() { calls += "showSignIn" }
        override fun setCardColors(oneMonthCardColor: Int, oneMonthTextColor: Int, sixMonthsCardColor: Int, sixMonthsTextColor: Int) {
            calls += "cards $oneMonthCardColor $sixMonthsCardColor"
        }
        override fun showRobokassaAgreement(text: String) { calls += "agreementText $text" }
        override fun openPayment(contractId: Int, redirectFrom: String, isDiscountAvailable: Boolean) {
            calls += "payment $contractId $redirectFrom $isDiscountAvailable"
        }
        override fun setContinueWithoutFeatureVisible(isVisible: Boolean) { calls += "continueWithout $isVisible" }
        override fun setWatchAdsText(text: String, isVisible: Boolean) { calls += "watchAds $text $isVisible" }
        override fun showPrices(showDiscount: Boolean, oldPrices: Array<String>, newPrices: Array<String>) {
            calls += "prices $showDiscount ${oldPrices.toList()} ${newPrices.toList()}"
        }
        override fun setAgreement(title: String, hint: String, isVisible: Boolean) { calls += "agreement $isVisible" }
        override fun close() { calls += "close" }
        override fun setFreeDownloadButton(btnText: String, orText: String, isVisible: Boolean) { calls += "free $btnText $isVisible" }
        /**
         * The recorded word is not always the method's name: showSubscriptionInfo records
         * signInDialog, and showAgreementDialog records survey, which the continue-without-feature
         * test looks for.
         */
        override fun showSubscriptionInfo() { calls += "signInDialog" }
        override fun showAgreementDialog() { calls += "survey" }
        override fun setSubscriptionGroupVisible(isVisible: Boolean) { calls += "group $isVisible" }
        override fun addCustomView(layoutId: Int) { calls += "layout $layoutId" }
        override fun setButtonEnabledAndColors(btnBgColor: Int, isEnabled: Boolean) { calls += "button $btnBgColor $isEnabled" }
    }

    /**
     * Builds a presenter straight from Koin with the paywall's arguments in a bundle and no
     * fragment or views, so only recorded calls can be checked; discount defaults to off.
     */
    private fun open(redirectFrom: String, discount: Boolean = false): Pair<SubscriptionPricesPresenter, Screen> {
        val presenter = koin.get<SubscriptionPricesPresenter> {
            parametersOf(bundleOf("argument_redirect_from" to redirectFrom, "argument_is_discount_available" to discount))
        }
        val screen = Screen()
        presenter.attachView(screen)
        // Prices, layout and group may arrive in any order and after attachView returns, so all
        // three are awaited before any assertion.
        waitFor(screen) { calls.any { it.startsWith("prices") } && calls.any { it.startsWith("layout") } && calls.any { it.startsWith("group") } }
        return presenter to screen
    }

    /** The paywall as the app shows it; its presenter reports to a [Screen] as well. */
    private fun show(redirectFrom: String, discount: Boolean = false): Pair<SubscriptionPricesFragment, Screen> {
        // The theme is set on the activity before setup, so its views and the dialog's are built
        // with the app's style.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup()
        activities += controller
        val activity = controller.get()
        val fragment = SubscriptionPricesFragment.newInstance(redirectFrom, discount)
        // The dialog is shown with no tag; idling the main looper runs the fragment transaction so
        // that its view and presenter exist before attachView.
        fragment.show(activity.supportFragmentManager, null)
        shadowOf(Looper.getMainLooper()).idle()
        val screen = Screen()
        fragment.presenter.attachView(screen)
        waitFor(screen) { calls.any { it.startsWith("prices") } && calls.any { it.startsWith("layout") } && calls.any { it.startsWith("group") } }
        return fragment to screen
    }

    /**
     * The !! fails the test at once if the id is not in the fragment's layout.
     */
    private fun click(fragment: SubscriptionPricesFragment, id: Int) = fragment.requireView().findViewById<View>(id)!!.performClick()

    /**
     * Polls up to 400 times, draining the main looper and then sleeping 5 ms, so it waits about
     * two seconds of real time plus the idling; done is evaluated with the Screen as receiver. On
     * timeout the error lists every recorded call, which shows what the paywall did report.
     */
    private fun waitFor(screen: Screen, done: Screen.() -> Boolean) {
        repeat(400) {
            shadowOf(Looper.getMainLooper()).idle()
            if (screen.done()) return
            Thread.sleep(5)
        }
        throw AssertionError("not shown: ${screen.calls}")
    }

    @Test
    fun noCountryShowsDollarPricesAndContinueOpensPaymentOfTheChosenPlan() {
        val (paywall, screen) = show("subscription_upgrade_to_pro_click")
        // Without discount the old and new price lists are the same and showDiscount is false; the
        // message argument prints all calls if the check fails.
        assertTrue(screen.calls.toString(), "prices false [$5.99 / month, $3.99 / month] [$5.99 / month, $3.99 / month]" in screen.calls)
        assertTrue("agreement false" in screen.calls)
        assertTrue("layout ${R.layout.container_subscription_prices}" in screen.calls)
        assertTrue("showSignIn" in screen.calls)
        // The subscription feature is off as shipped: the plans group is hidden.
        assertTrue("group false" in screen.calls)
        click(paywall, R.id.cl_one_month)
        // The chosen card is drawn full, the other pale: each keeps its own background's alpha.
        assertEquals(255 to 51, paywall.requireView().let { it.findViewById<View>(R.id.cl_one_month)!!.background.alpha to it.findViewById<View>(R.id.cl_six_months)!!.background.alpha })
        click(paywall, R.id.btn_start_pro)
        // Continue opens payment for the one-month card, id 4017630, with the discount flag off,
        // and close follows it.
        assertEquals(listOf("payment 4017630 subscription_upgrade_to_pro_click false", "close"), screen.calls.takeLast(2))
        click(paywall, R.id.cl_six_months)
        click(paywall, R.id.btn_start_pro)
        // Close follows payment again, so the payment is second from the end: the six-month card
        // leads to 4017628.
        assertEquals("payment 4017628 subscription_upgrade_to_pro_click false", screen.calls[screen.calls.size - 2])
    }

    @Test
    fun russiaShowsRublesTheAgreementAndItsOwnPlanIds() {
        // runBlocking waits for the edit to finish, so the geo code is stored before show loads
        // the paywall.
        runBlocking { dataStore.edit { it[stringPreferencesKey("key_geo_code")] = "RU" } }
        val (paywall, screen) = show("subscription_quality_download_pro_click", discount = true)
        val presenter = paywall.presenter
        // With the discount on the lists differ: 399 and 299 before, 199 and 159 after.
        assertTrue(screen.calls.toString(), "prices true [399 ₽ / month, 299 ₽ / month] [199 ₽ / month, 159 ₽ / month]" in screen.calls)
        assertTrue("agreement true" in screen.calls)
        // Not tier one: the free download offer, shown only when a rewarded ad is available (never here).
        assertTrue("free Download for free false" in screen.calls)
        // The start button waits for the agreement.
        assertTrue("button ${R.color.background_menu} false" in screen.calls)
        // The agreement tick goes to the presenter directly rather than through a view.
        presenter.onAgreementClicked(true)
        assertEquals("button ${R.color.background_pro} true", screen.calls.last())
        // The button shows the colour it is given (a Material tint would cover it).
        val button = paywall.requireView().findViewById<View>(R.id.btn_start_pro)!!
        assertEquals(paywall.requireContext().getColor(R.color.background_pro), (button.background as ColorDrawable).color)
        assertEquals(null, button.backgroundTintList)
        assertEquals(9, presenter.viewFlags)
        click(paywall, R.id.cl_one_month)
        assertEquals(8, presenter.viewFlags)
    }

    @Test
    fun featureVariantPicksItsLayoutAndTheSubscriptionGroupShows() {
        // Both names are needed: feature_subscription makes the plans group show, and
        // feature_subscription_prices_b picks the b layout.
        runBlocking { dataStore.edit { it[HasFeatureUseCase.FEATURES_KEY] = setOf("feature_subscription", "feature_subscription_prices_b") } }
        // A bare presenter is enough here, since only the reported layout and group are checked.
        val (_, screen) = open("")
        assertTrue(screen.calls.toString(), "layout ${R.layout.container_subscription_prices_b}" in screen.calls)
        assertTrue("group true" in screen.calls)
    }

    @Test
    fun continueWithoutFeatureOffersTheSurveyUntilItIsCompleted() {
        val (paywall, screen) = show("subscription_increase_speed_click")
        click(paywall, R.id.tv_continue_without_feature)
        waitFor(screen) { "close" in calls }
        // The survey is offered first, and the paywall then closes.
        assertEquals(listOf("survey", "close"), screen.calls.takeLast(2))
        // collect drains the flow, so the completed flag is stored before the second paywall
        // opens.
        runBlocking { koin.get<SurveyRepository>().setCompleted(true).collect {} }
        // The second paywall gets its own Screen; the first one stays open until stop.
        val (again, second) = show("subscription_increase_speed_click")
        click(again, R.id.tv_continue_without_feature)
        waitFor(second) { "close" in calls }
        // Close was awaited first, so the absence of survey is checked only after the paywall has
        // finished reacting.
        assertTrue(second.calls.toString(), "survey" !in second.calls)
    }

    @Test
    fun agreementTextComesFromTheTermsAsset() {
        val (paywall, screen) = show("")
        // Tapping the agreement text passes the terms text to the view, recorded with the
        // agreementText prefix.
        click(paywall, R.id.tv_agreement)
        assertTrue(screen.calls.last().startsWith("agreementText Terms of the subscription."))
    }

    @Test
    fun surveyContinueIsEnabledWhileAnyAnswerIsTicked() {
        // The survey presenter is taken from Koin and driven directly, with a view that keeps
        // every continue state it receives.
        val presenter = koin.get<SurveyPresenter>()
        val states = mutableListOf<Pair<Int, Boolean>>()
        presenter.attachView(object : SurveyView {
            override fun setContinueState(colorRes: Int, isEnabled: Boolean) { states += colorRes to isEnabled }
            override fun close() {}
        })
        presenter.updateSelection(SurveyAnswer.EXPENSIVE to true)
        presenter.updateSelection(SurveyAnswer.PREVIEW to true)
        // Trace: EXPENSIVE on, PREVIEW on, then EXPENSIVE off leaves PREVIEW ticked, so continue
        // stays enabled in primary; with PREVIEW off as well nothing is ticked, and it turns
        // disabled.
        presenter.updateSelection(SurveyAnswer.EXPENSIVE to false)
        assertEquals(R.color.primary to true, states.last())
        presenter.updateSelection(SurveyAnswer.PREVIEW to false)
        assertEquals(R.color.controls_disabled to false, states.last())
    }
}
