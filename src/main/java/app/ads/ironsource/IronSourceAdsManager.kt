/*
 * Implements the ads contract mostly by forwarding calls to the static IronSource SDK, and keeps
 * only the current banner as its own state. The rewarded-video listener it creates receives this
 * manager and uses its public prefs and analytics fields. The SDK is started from the subscription
 * status stream.
 */
package app.ads.ironsource

import analytics.Analytics
import android.app.Activity
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import app.subscription.SubscriptionProvider
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.distinctUntilChanged

class IronSourceAdsManager(
    val settings: RewardedVideoPrefs,
    val rewardedShownFlow: RewardedVideoFlow,
    val analytics: Analytics,
    val subscriptionManager: SubscriptionProvider
) : IronSourceAds {

    /**
     * Null until showBanner runs, and null again after destroyBanner.
     */
    var banner: IronSourceBannerLayout? = null

    override fun showBanner(activity: FragmentActivity, layout: FrameLayout) {
        banner = IronSource.createBanner(activity, ISBannerSize.BANNER)
        // The banner spans the container's width and keeps its own height. Loading starts only
        // after the banner is attached to the layout.
        val adContainerLayoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
        layout.addView(banner, adContainerLayoutParams)
        IronSource.loadBanner(banner)
    }

    override fun destroyBanner() {
        IronSource.destroyBanner(banner)
        banner = null
    }

    override fun isRewardedAvailable(): Boolean {
        return IronSource.isRewardedVideoAvailable()
    }

    override fun setInterstitialListener(listener: IronSourceAds.InterstitialCallbacks) {
        IronSource.setInterstitialListener(InterstitialAdListener(listener))
    }

    override fun loadInterstitial() {
        IronSource.loadInterstitial()
    }

    override fun showRewardedVideo() {
        IronSource.showRewardedVideo()
    }

    override fun onResume(activity: Activity) {
        IronSource.onResume(activity)
    }

    override fun onPause(activity: Activity) {
        IronSource.onPause(activity)
    }

    override fun setRewardedVideoListener(scope: CoroutineScope, callbacks: IronSourceAds.RewardedCallbacks) {
        // Each call builds a new listener that holds this manager and the scope, so its close
        // handling launches pref writes in that scope.
        IronSource.setRewardedVideoListener(
            RewardedVideoAdListener(callbacks, this, scope)
        )
    }

    override fun showInterstitial() {
        IronSource.showInterstitial()
    }

    override fun removeInterstitialListener() {
        IronSource.removeInterstitialListener()
    }

    /*
     IronSource is initialized for every subscription status that is not active
     */
    override fun checkSubscriptionAndExecute(activity: Activity, scope: CoroutineScope) {
        val initializer = IronSourceInitializer(activity)
        // Repeated statuses are collapsed first and ACTIVE is then dropped. For example, statuses
        // A, A, ACTIVE, B start the SDK twice, once for A and once for B. Collection lasts as long
        // as the given scope.
        ActiveStatusFlow(subscriptionManager.status.distinctUntilChanged())
            .onEach(ExecuteOnSubscribed(initializer)::invoke)
            .launchIn(scope)
    }

    override fun observeSubscribed(): Flow<Boolean> {
        // Returns whatever the injected rewarded-video flow yields. No subscription status is read
        // here.
        return rewardedShownFlow.execute()
    }
}
