/*
 * Checks what the start screen shows. Without the feature_remove_start_interstitial flag, or with
 * an active subscription, it is the interstitial. With the flag and no subscription, it is the
 * paywall, at most once a day, tracked by a last-shown time in the store.
 */
package app.main.usecases

import net.galvivik.helper.stopApp
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.core.DataStore
import org.koin.core.context.GlobalContext
import org.junit.After
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import app.feature.HasFeatureUseCase
import app.subscription.SubscriptionProvider
import app.subscription.SubscriptionStatus
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartShowUseCaseTest {
    @After
    fun stop() = stopApp()

    private val store by lazy { GlobalContext.get().get<DataStore<Preferences>>() }

    /**
     * Builds the use case on the shared store, with a subscription provider whose flow emits only
     * the given status.
     */
    private fun startShow(status: SubscriptionStatus) = StartShowUseCase(
        HasFeatureUseCase(store),
        object : SubscriptionProvider { override val status = flowOf(status) },
        store,
    )

    @Test
    fun interstitialUnlessFlagOnAndInactive() = runBlocking {
        // No flag is stored yet, so an inactive subscription still gets the interstitial.
        assertEquals(ShowAdType.INTERSTITIAL, startShow(SubscriptionStatus.INACTIVE).observe().first())
        store.edit { it[HasFeatureUseCase.FEATURES_KEY] = setOf("feature_remove_start_interstitial") }
        assertEquals(ShowAdType.INTERSTITIAL, startShow(SubscriptionStatus.ACTIVE).observe().first())
    }

    @Test
    fun paywallAtMostOnceADay() = runBlocking {
        store.edit { it[HasFeatureUseCase.FEATURES_KEY] = setOf("feature_remove_start_interstitial") }
        assertEquals(ShowAdType.PAYWALL, startShow(SubscriptionStatus.INACTIVE).observe().first())
        // The previous call recorded its show time, so a second start within the day shows
        // nothing.
        assertEquals(ShowAdType.NOTHING, startShow(SubscriptionStatus.INACTIVE).observe().first())
        // 86_460_000 ms is 86_400_000 for a day plus 60_000 for a minute, just past the once-a-day
        // limit.
        val dayAndMinuteAgo = System.currentTimeMillis() - 86_460_000L
        store.edit { it[longPreferencesKey("paywall_last_time_shown")] = dayAndMinuteAgo }
        assertEquals(ShowAdType.PAYWALL, startShow(SubscriptionStatus.INACTIVE).observe().first())
    }
}
