package app.subscription

import android.app.Application
import androidx.datastore.preferences.core.edit
import app.ads.ironsource.RewardedVideoFlow
import app.ads.ironsource.RewardedVideoPrefs
import app.feature.HasFeatureUseCase
import app.subscription2.IsTrialAvailableUseCase
import app.subscription2.ParamsFlowProvider
import app.subscription2.SaveInvoiceParamsUseCase
import app.subscription2.SubscribeIsSubscriptionActiveUseCase
import app.subscription2.UserContactSource
import app.testStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SubscriptionStoreTest {
    private val store = testStore()

    @Test
    fun storedStatusDecidesSubscriptionAndTrial() = runBlocking {
        val subscription = SubscriptionImpl(store, HasFeatureUseCase(store))
        assertEquals(SubscriptionStatus.NONE, subscription.getStatus().first())
        store.edit { it[HasFeatureUseCase.FEATURES_KEY] = setOf("feature_subscription") }
        assertEquals(SubscriptionStatus.INACTIVE, subscription.getStatus().first())
        assertEquals(true, IsTrialAvailableUseCase(store).observe().first())
        ParamsFlowProvider(store).execute("A").first()
        assertEquals(SubscriptionStatus.ACTIVE, subscription.getStatus().first())
        assertEquals(true, SubscribeIsSubscriptionActiveUseCase(store).observe().first())
        assertEquals(false, IsTrialAvailableUseCase(store).observe().first())
    }

    @Test
    fun invoiceContactAndRewardedFlagAreStored() = runBlocking {
        assertEquals(false, RewardedVideoFlow(store).observe().first())
        RewardedVideoPrefs(store).execute(true).first()
        SaveInvoiceParamsUseCase(store).execute(SaveInvoiceParamsUseCase.Params("42", "a@b.c")).first()
        assertEquals(true, RewardedVideoFlow(store).observe().first())
        assertEquals(UserContactSource.Params("42", "a@b.c"), UserContactSource(store).observe().first())
    }
}
