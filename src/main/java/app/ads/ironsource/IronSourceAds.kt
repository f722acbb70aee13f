/*
 * Declares the app-facing ads contract: SDK lifecycle forwarding, banner creation and teardown,
 * interstitial and rewarded-video loading and showing, an SDK start gated on subscription status,
 * and a flow reporting the rewarded-video flag. Two nested callback interfaces tell screens when
 * an ad opens, becomes ready or closes.
 */
package app.ads.ironsource

import android.app.Activity
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

interface IronSourceAds {

    fun onResume(activity: Activity)

    fun onPause(activity: Activity)

    fun setRewardedVideoListener(scope: CoroutineScope, callbacks: RewardedCallbacks)

    fun showInterstitial()

    fun removeInterstitialListener()

    fun checkSubscriptionAndExecute(activity: Activity, scope: CoroutineScope)

    fun showBanner(activity: FragmentActivity, layout: FrameLayout)

    fun destroyBanner()

    fun isRewardedAvailable(): Boolean

    fun setInterstitialListener(listener: InterstitialCallbacks)

    fun loadInterstitial()

    fun showRewardedVideo()

    fun observeSubscribed(): Flow<Boolean>

    interface RewardedCallbacks {
        fun onAdClosed()

        fun onAdOpened()
    }

    interface InterstitialCallbacks {
        fun onAdReady()

        fun onAdClosed()
    }
}
