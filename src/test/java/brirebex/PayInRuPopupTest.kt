/*
 * Exercises the rule that decides whether the popup is shown, wired to the app's DataStore from
 * Koin and to the use cases for subscription state, features and geo. Tests write the stored geo
 * code and feature set directly, then read the rule's first emission. Dismissing the popup, an
 * active subscription and a failed geo lookup each change what later reads see.
 */
package brirebex

import net.galvivik.helper.stopApp
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.core.DataStore
import org.koin.core.context.GlobalContext
import org.junit.After
import androidx.datastore.preferences.core.edit
import app.feature.FeaturesFlowUseCase
import app.feature.HasFeatureUseCase
import app.subscription2.ParamsFlowProvider
import app.subscription2.SubscribeIsSubscriptionActiveUseCase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import subscription.geo.GetAndSaveGeoUseCase
import subscription.geo.IsGeoRuUseCase
import subscription.geo.IsGeoTierOneUseCase

@RunWith(RobolectricTestRunner::class)
class PayInRuPopupTest {
    @After
    fun stop() = stopApp()

    private val dataStore = GlobalContext.get().get<DataStore<Preferences>>()
    private val rule = IsNeedShowPayInRuPopupUseCaseFlows(
        dataStore, SubscribeIsSubscriptionActiveUseCase(dataStore), FeaturesFlowUseCase(dataStore), IsGeoRuUseCase(dataStore)
    )

    /**
     * The flow emits the inverse of showing, so shows is true only when the first value is false.
     * A flow with no value within 2000 ms yields null, which also counts as not showing.
     */
    private fun shows(): Boolean = runBlocking { withTimeoutOrNull(2000) { rule.observe().first() } } == false

    private fun set(geo: String) = runBlocking {
        // Every call also stores the feature set with feature_subscription, so only the country
        // varies between calls.
        dataStore.edit { it[GetAndSaveGeoUseCase.geoCodeKey] = geo; it[HasFeatureUseCase.FEATURES_KEY] = setOf("feature_subscription") }
    }

    @Test
    fun popupShowsOnlyInRuWithTheFeatureUntilDismissedOrActive() = runBlocking {
        set("DE")
        assertEquals(false, shows())
        // DE counts as tier one, a check separate from the popup rule, which stays off outside RU.
        assertEquals(true, IsGeoTierOneUseCase(dataStore).observe().first())
        set("RU")
        assertEquals(true, shows())
        // Taking the first value of this use case is enough to mark the popup as handled;
        // afterwards the rule reports not showing, even with RU and the feature set.
        IsNeedShowPayInRuPopupUseCase(dataStore).execute().first()
        assertEquals(false, shows())
    }

    @Test
    fun activeSubscriptionHidesThePopup() = runBlocking {
        set("RU")
        // Taking the first value of the provider run with "true" is enough to hide the popup for
        // the RU user set just before.
        ParamsFlowProvider(dataStore).execute("true").first()
        assertEquals(false, shows())
    }

    @Test
    fun unreachableGeoServiceSavesNoCountry() = runBlocking {
        // Nothing answers on port 1 of the local host, so the geo request fails. The use case then
        // yields null and stores no code, and the RU check reads false.
        val geo = GetAndSaveGeoUseCase(repositories.GeoRepository("http://localhost:1/geo"), dataStore)
        assertNull(geo.observe().firstOrNull())
        assertEquals(false, IsGeoRuUseCase(dataStore).observe().first())
    }
}
