/*
 * Drives a rewarded-ad listener by hand under Robolectric. Opening and then closing the ad must
 * call the callbacks in that order, flip the subscribed flow to true and back to false, and log an
 * ads_rewarded_viewed event. The ads instance comes from Koin's global context, and stopApp runs
 * after each test.
 */
package app.ads.ironsource

import net.galvivik.helper.loggedEvents
import net.galvivik.helper.stopApp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Read at construction, so Koin must already be started when the test class is created.
     */
    private val ads: IronSourceAds = GlobalContext.get().get()

    @After
    fun stop() = stopApp()

    @Test
    fun rewardedCloseSetsTheShownFlagForAWhileLogsAndCallsBack() = runBlocking {
        val calls = mutableListOf<String>()
        val callbacks = object : IronSourceAds.RewardedCallbacks {
            override fun onAdClosed() { calls += "closed" }
            override fun onAdOpened() { calls += "opened" }
        }
        assertFalse(ads.isRewardedAvailable())
        // The cast requires Koin's IronSourceAds binding to be an IronSourceAdsManager.
        val listener = RewardedVideoAdListener(callbacks, ads as IronSourceAdsManager, CoroutineScope(Dispatchers.IO))
        // Baseline: the subscribed flow starts out false.
        assertEquals(false, ads.observeSubscribed().first())
        listener.onRewardedVideoAdOpened()
        listener.onRewardedVideoAdClosed()
        // True right after the close, false again about a second later.
        assertEquals(listOf(true, false), ads.observeSubscribed().dropWhile { !it }.take(2).toList())
        assertEquals(listOf("opened", "closed"), calls)
        assertTrue(loggedEvents().any { it.startsWith("ads_rewarded_viewed") })
    }
}
