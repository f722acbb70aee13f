/*
 * Handles IronSource rewarded-video events for a screen. Open and close events reach the app
 * callbacks. On close, it also sets the rewarded-shown pref to true, sets it back to false after
 * one second, and logs an analytics event. All other SDK events are ignored.
 */
package app.ads.ironsource

import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.RewardedVideoListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class RewardedVideoAdListener(
    callbacks: IronSourceAds.RewardedCallbacks,
    private val manager: IronSourceAdsManager,
    private val scope: CoroutineScope
) : RewardedVideoListener {

    private val callbacks: IronSourceAds.RewardedCallbacks = callbacks

    override fun onRewardedVideoAdOpened() {
        callbacks.onAdOpened()
    }

    @OptIn(FlowPreview::class)
    override fun onRewardedVideoAdClosed() {
        // The write chain runs in the given scope without blocking this method. Each emission of
        // the true write waits 1000 ms and is then flat-mapped into the false write, so the flag
        // stays true for about a second. The callbacks below fire at once, before that reset.
        manager.settings
            .execute(true)
            .onEach(RewardedCloseDelay()::invoke)
            .flatMapMerge(transform = ResetRewardedFlag(manager)::invoke)
            .launchIn(scope)
        manager.analytics.logEvent("ads_rewarded_viewed", emptyMap())
        callbacks.onAdClosed()
    }

    override fun onRewardedVideoAvailabilityChanged(available: Boolean) {
        // do nothing
    }

    override fun onRewardedVideoAdStarted() {
        // do nothing
    }

    override fun onRewardedVideoAdEnded() {
        // do nothing
    }

    override fun onRewardedVideoAdRewarded(placement: Placement?) {
        // do nothing
    }

    override fun onRewardedVideoAdShowFailed(error: IronSourceError?) {
        // do nothing
    }

    override fun onRewardedVideoAdClicked(placement: Placement?) {
        // do nothing
    }

    class ResetRewardedFlag(private val manager: IronSourceAdsManager) {
        suspend operator fun invoke(value: Unit): Flow<Unit> {
            return manager.settings.execute(false)
        }
    }

    class RewardedCloseDelay {
        suspend operator fun invoke(value: Unit) {
            delay(1000)
        }
    }
}
