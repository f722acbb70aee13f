/*
 * Checks how the subscription status is fetched, kept and read back as a SubscriptionStatus. A
 * NanoHTTPD server stands in for the order-info service on the port taken from the app's base URL
 * setting, and it answers each request path from the answers map. A check saves invoice params,
 * runs GetSubscriptionStatusUseCase and hands its text to ParamsFlowProvider. The test then reads
 * SubscriptionProvider and IsTrialAvailableUseCase. Without the subscription feature flag the
 * status reads NONE whatever is stored.
 */
package net.galvivik.helper.subscription

import net.galvivik.helper.stopApp
import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.feature.HasFeatureUseCase
import app.subscription.SubscriptionProvider
import app.subscription.SubscriptionStatus
import app.subscription2.IsTrialAvailableUseCase
import app.subscription2.ParamsFlowProvider
import app.subscription2.SaveInvoiceParamsUseCase
import com.example.savefromNew.R
import fi.iki.elonen.NanoHTTPD
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.galvivik.helper.subscription.usecases.GetSubscriptionStatusUseCase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class SubscriptionStatusTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    companion object {
        // Both live in the companion because JUnit makes a new test instance for every test, while
        // the server must last across them; answers is emptied before each test.
        private val answers = mutableMapOf<String, Pair<NanoHTTPD.Response.Status, String>>()
        // Null until the first test starts the server; every later test reuses it.
        private var server: NanoHTTPD? = null
    }

    @Before
    fun start() {
        answers.clear()
        // The order-info service as a local HTTP server on the port of the app's setting, started
        // once for the class.
        server = server ?: object : NanoHTTPD("localhost", URI(context.getString(R.string.order_info_base_url)).port) {
            override fun serve(session: IHTTPSession): Response {
                // Paths without an entry get 404 with the body no such order, so a service left
                // out of answers fails.
                val (status, body) = answers[session.uri] ?: (Response.Status.NOT_FOUND to "no such order")
                return newFixedLengthResponse(status, "application/json", body)
            }
        }.apply {
            // Another build on this machine may hold the port for a while: wait for it.
            for (attempt in 1..120) {
                // With daemon set to true, the server thread does not hold the JVM open; with up
                // to 120 tries one second apart, the wait lasts at most about two minutes.
                try { start(NanoHTTPD.SOCKET_READ_TIMEOUT, true); break } catch (e: java.net.BindException) { Thread.sleep(1000) }
            }
        }
    }

    @After
    fun stop() = stopApp()

    private fun dataStore() = getKoin().get<DataStore<Preferences>>()

    /**
     * Runs one full check in order. Invoice 42 and its email are saved first, because no status
     * request is made while nothing is stored. The status text is then fetched, passed to
     * ParamsFlowProvider and returned.
     */
    private fun checkAndStore(): String = runBlocking {
        getKoin().get<SaveInvoiceParamsUseCase>().execute(SaveInvoiceParamsUseCase.InvoiceParams("42", "a@b.c")).first()
        val status = getKoin().get<GetSubscriptionStatusUseCase>().execute(GetSubscriptionStatusUseCase.Params()).first()
        getKoin().get<ParamsFlowProvider>().execute(status).first()
        status
    }

    private fun enableSubscriptionFeature() = runBlocking {
        dataStore().edit { it[HasFeatureUseCase.FEATURES_KEY] = setOf("feature_subscription") }
    }

    @Test
    fun orderInfoAnswerIsStoredAndReadAsSubscriptionStatus() = runBlocking {
        enableSubscriptionFeature()
        // The two paths answer separately: here the first reports status C and the second reports
        // an inactive subscription for invoice 42.
        answers["/bluesnap/order"] = NanoHTTPD.Response.Status.OK to """{"status":true,"result":{"subscription":{"status":"C"}}}"""
        answers["/robokassa/subscription"] = NanoHTTPD.Response.Status.OK to
            """{"success":true,"invoice":{"id":"42","status":"paid"},"subscription":{"id":"s","active":false,"email":"a@b.c"}}"""
        // That pair yields the text false, which reads back as INACTIVE, and no trial is offered
        // after it.
        assertEquals("false", checkAndStore())
        assertEquals(SubscriptionStatus.INACTIVE, getKoin().get<SubscriptionProvider>().status.first())
        assertEquals(false, IsTrialAvailableUseCase(dataStore()).execute().first())

        answers["/bluesnap/order"] = NanoHTTPD.Response.Status.OK to """{"status":true,"result":{"subscription":{"status":"A"}}}"""
        // Once the first path reports A, the text is A and the status is ACTIVE, although the
        // second path still says inactive.
        assertEquals("A", checkAndStore())
        assertEquals(SubscriptionStatus.ACTIVE, getKoin().get<SubscriptionProvider>().status.first())
    }

    @Test
    fun failuresGiveErrorTextsAndNeverActive() = runBlocking {
        enableSubscriptionFeature()
        // Nothing stored: no request at all.
        assertEquals("Service error", getKoin().get<GetSubscriptionStatusUseCase>().execute(GetSubscriptionStatusUseCase.Params()).first())
        // With nothing stored, a trial is still available.
        assertEquals(true, IsTrialAvailableUseCase(dataStore()).execute().first())
        // Both services fail (no such order): the stored status is an error text.
        answers["/robokassa/subscription"] = NanoHTTPD.Response.Status.INTERNAL_ERROR to "no such order"
        assertEquals("Service error", checkAndStore())
        assertEquals(SubscriptionStatus.INACTIVE, getKoin().get<SubscriptionProvider>().status.first())
    }

    @Test
    fun featureOffMeansNoneWhateverIsStored() = runBlocking {
        // The feature flag is not set in this test, so even A reads back as NONE.
        getKoin().get<ParamsFlowProvider>().execute("A").first()
        assertEquals(SubscriptionStatus.NONE, getKoin().get<SubscriptionProvider>().status.first())
    }
}
