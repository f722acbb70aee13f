/*
 * Exercises PaymentActivity's checkout WebView under Robolectric. Each test starts the activity
 * with a contract id and a discount flag, then waits for the URL the WebView was told to load. It
 * may then feed a return URL to the WebViewClient as if the checkout page had navigated there. A
 * success return stores the invoice and email in the DataStore and in Firestore and shows a
 * success dialog; a fail return shows the cancel dialog. The last test shows how the stored status
 * and the geo code change the plan in the checkout URL.
 */
package net.galvivik.helper.subscription.payment

import net.galvivik.helper.waitUntil
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.subscription.SubscriptionKeys
import app.subscription2.SaveInvoiceParamsUseCase
import com.example.savefromNew.R
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.galvivik.helper.main.MainActivity
import net.galvivik.helper.stopApp
import org.junit.After
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import subscription.geo.GetAndSaveGeoUseCase

@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val dataStore = GlobalContext.get().get<DataStore<Preferences>>()

    @After
    fun stop() = stopApp()

    /**
     * setup runs the activity from create through resume before the test looks at its WebView.
     */
    private fun open(contract: Int, discount: Boolean = false) = Robolectric.buildActivity(
        PaymentActivity::class.java,
        Intent(context, PaymentActivity::class.java)
            .putExtra("extra_contract_id", contract)
            .putExtra("extra_is_discount_available", discount)
    ).setup().get()

    private fun PaymentActivity.web() = findViewById<android.webkit.WebView>(R.id.wv_checkout)!!

    /**
     * Calls the WebViewClient directly with no real navigation; this is how the tests deliver
     * return URLs.
     */
    private fun PaymentActivity.pageStarted(url: String) =
        shadowOf(web()).webViewClient.onPageStarted(web(), url, null)

    /**
     * lastLoadedUrl is the shadow's record of the last URL loaded; it can be set after setup
     * returns, so it is polled.
     */
    private fun loaded(activity: PaymentActivity): String? {
        waitUntil { shadowOf(activity.web()).lastLoadedUrl != null }
        return shadowOf(activity.web()).lastLoadedUrl
    }

    /**
     * Returns null when no dialog has been shown or the latest one has no view with that id.
     */
    private fun dialogText(id: Int) = (ShadowDialog.getLatestDialog()?.findViewById<TextView>(id))?.text?.toString()

    @Test
    fun checkoutOfChosenPlanThenInvoiceReturnStoresActivation() = runBlocking {
        val activity = open(4017630)
        // With no status or geo code stored, the contract id goes into the checkout URL unchanged
        // as sku4017630.
        assertEquals("https://cp.bluesnap.com/buynow/checkout?storeId=YOUR_STORE_ID&skinId=YOUR_SKIN_ID&sku4017630=1", loaded(activity))

        // invoice_id and invoiceContact_email in the return URL's query carry the invoice and
        // email that get stored.
        activity.pageStarted("https://pay.videodownloader.example/done?invoice_id=77&invoiceContact_email=a@b.c")
        val success = context.getString(R.string.paywall_successful_pro_version)
        waitUntil { dialogText(R.id.tv_description) == success }
        assertEquals(success, dialogText(R.id.tv_description))
        val stored = dataStore.data.first()
        assertEquals("77", stored[SaveInvoiceParamsUseCase.INVOICE_ID_KEY])
        assertEquals("a@b.c", stored[SaveInvoiceParamsUseCase.USER_EMAIL_KEY])
        // single() fails unless exactly one document comes back, and that document must carry
        // invoice 77.
        val saved = FirebaseFirestore.getInstance().a().e("a@b.c").a().result.documents.single()
        assertEquals("77", saved.get("invoiceId"))
        // "Got it" closes the screen into Main.
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button finishes the activity and starts MainActivity as the next activity.
        assertTrue(activity.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun returnToFailUrlShowsTheCancelDialog() {
        val activity = open(4017628)
        loaded(activity)
        activity.pageStarted("https://checkout.payments.example/billing/robokassa-sf/fail")
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(context.getString(R.string.subscription_cancel_payment), dialogText(androidx.appcompat.R.id.alertTitle))
        // The toolbar's back closes it too.
        val toolbar = activity.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!
        (0 until toolbar.childCount).map(toolbar::getChildAt).first { it is android.widget.ImageButton }.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun planIdsFollowGeoTrialAndDiscount() = runBlocking {
        // Stored status false, the text SubscriptionStatusTest gets for an inactive subscription,
        // changes the plan ids: 4017628 with discount becomes 4019108, 4017630 becomes 4017670,
        // and 1 becomes 4016890.
        dataStore.edit { it[SubscriptionKeys.statusKey] = "false" }
        assertTrue(loaded(open(4017628, discount = true))!!.endsWith("&sku4019108=1"))
        assertTrue(loaded(open(4017630))!!.endsWith("&sku4017670=1"))
        assertTrue(loaded(open(1))!!.endsWith("&sku4016890=1"))
        // Geo code RU switches to another checkout URL that takes planId: 9 with discount stays 9,
        // while 1 becomes 8.
        dataStore.edit { it[GetAndSaveGeoUseCase.geoCodeKey] = "RU" }
        assertEquals("https://checkout.example/billing/robokassa/checkout?planId=9", loaded(open(9, discount = true)))
        assertEquals("https://checkout.example/billing/robokassa/checkout?planId=8", loaded(open(1)))
    }
}
