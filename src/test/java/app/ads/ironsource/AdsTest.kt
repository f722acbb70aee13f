package app.ads.ironsource

import analytics.Analytics
import analytics.Tracker
import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import app.subscription.SubscriptionProvider
import app.subscription.SubscriptionStatus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdsTest {
    private val events = mutableListOf<String>()
    private val status = MutableStateFlow(SubscriptionStatus.INACTIVE)
    private val ads: IronSourceAds = startKoin {
        val dataStore = PreferenceDataStoreFactory.create { TemporaryFolder().apply { create() }.newFile("s.preferences_pb").also { it.delete() } }
        modules(adsModule, module {
            single<DataStore<Preferences>> { dataStore }
            single { Analytics(listOf(object : Tracker {
                override fun initialize() {}
                override fun logEvent(name: String, params: Map<String, Any?>) { events += name }
            })) }
            single<SubscriptionProvider> { object : SubscriptionProvider { override fun getStatus() = status } }
        })
    }.koin.get()

    @After
    fun stop() = stopKoin()

    @Test
    fun rewardedCloseSetsTheShownFlagForAWhileLogsAndCallsBack() = runBlocking {
        val calls = mutableListOf<String>()
        val callbacks = object : IronSourceAds.RewardedCallbacks {
            override fun onAdClosed() { calls += "closed" }
            override fun onAdOpened() { calls += "opened" }
        }
        assertFalse(ads.isRewardedAvailable())
        val listener = RewardedVideoAdListener(callbacks, ads as IronSourceAdsManager, CoroutineScope(Dispatchers.IO))
        assertEquals(false, ads.observeSubscribed().first())
        listener.onRewardedVideoAdOpened()
        listener.onRewardedVideoAdClosed()
        // True right after the close, false again about a second later.
        assertEquals(listOf(true, false), ads.observeSubscribed().dropWhile { !it }.take(2).toList())
        assertEquals(listOf("opened", "closed"), calls)
        assertEquals(listOf("ads_rewarded_viewed"), events)
    }
}
