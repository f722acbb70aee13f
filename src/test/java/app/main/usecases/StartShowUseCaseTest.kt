package app.main.usecases

import android.app.Application
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import app.feature.HasFeatureUseCase
import app.subscription.SubscriptionProvider
import app.subscription.SubscriptionStatus
import files.TestStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartShowUseCaseTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val store by lazy { TestStore(tmp.newFolder()).store }

    private fun startShow(status: SubscriptionStatus) = StartShowUseCase(
        HasFeatureUseCase(store),
        object : SubscriptionProvider { override fun getStatus() = flowOf(status) },
        store,
    )

    @Test
    fun interstitialUnlessFlagOnAndInactive() = runBlocking {
        assertEquals(ShowAdType.INTERSTITIAL, startShow(SubscriptionStatus.INACTIVE).observe().first())
        store.edit { it[HasFeatureUseCase.FEATURES_KEY] = setOf("feature_remove_start_interstitial") }
        assertEquals(ShowAdType.INTERSTITIAL, startShow(SubscriptionStatus.ACTIVE).observe().first())
    }

    @Test
    fun paywallAtMostOnceADay() = runBlocking {
        store.edit { it[HasFeatureUseCase.FEATURES_KEY] = setOf("feature_remove_start_interstitial") }
        assertEquals(ShowAdType.PAYWALL, startShow(SubscriptionStatus.INACTIVE).observe().first())
        assertEquals(ShowAdType.NOTHING, startShow(SubscriptionStatus.INACTIVE).observe().first())
        val dayAndMinuteAgo = System.currentTimeMillis() - 86_460_000L
        store.edit { it[longPreferencesKey("paywall_last_time_shown")] = dayAndMinuteAgo }
        assertEquals(ShowAdType.PAYWALL, startShow(SubscriptionStatus.INACTIVE).observe().first())
    }
}
