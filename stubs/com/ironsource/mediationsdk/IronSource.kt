// Stand-in for the ironSource mediation SDK (not rebuilt here): init does nothing, no interstitial
// and no rewarded video is ever available, a banner is an empty layout; no listener is called.
package com.ironsource.mediationsdk

import android.app.Activity
import com.ironsource.mediationsdk.sdk.InterstitialListener
import com.ironsource.mediationsdk.sdk.RewardedVideoListener

object IronSource {
    enum class AD_UNIT { BANNER, INTERSTITIAL, REWARDED_VIDEO }

    @JvmStatic fun init(activity: Activity, appKey: String, vararg units: AD_UNIT) {}
    @JvmStatic fun createBanner(activity: Activity, size: ISBannerSize) = IronSourceBannerLayout(activity)
    @JvmStatic fun loadBanner(banner: IronSourceBannerLayout?) {}
    @JvmStatic fun destroyBanner(banner: IronSourceBannerLayout?) {}
    @JvmStatic fun isRewardedVideoAvailable() = false
    @JvmStatic fun setInterstitialListener(listener: InterstitialListener) {}
    @JvmStatic fun removeInterstitialListener() {}
    @JvmStatic fun loadInterstitial() {}
    @JvmStatic fun showInterstitial() {}
    @JvmStatic fun showRewardedVideo() {}
    @JvmStatic fun setRewardedVideoListener(listener: RewardedVideoListener) {}
    /**
     * onResume and onPause do nothing here, while the SDK needs them to follow the activity's
     * lifecycle.
     */
    @JvmStatic fun onResume(activity: Activity) {}
    @JvmStatic fun onPause(activity: Activity) {}
}
