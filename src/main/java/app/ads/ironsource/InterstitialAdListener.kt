/*
 * Adapts the IronSource interstitial listener to the app's two-method callback interface. Only the
 * ready and closed events are forwarded. Load failures, opens, show results and clicks are
 * dropped, so a failed load never reaches the callbacks.
 */
package app.ads.ironsource

import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.InterstitialListener

class InterstitialAdListener(listener: IronSourceAds.InterstitialCallbacks) : InterstitialListener {

    private val callbacks: IronSourceAds.InterstitialCallbacks = listener

    override fun onInterstitialAdReady() {
        callbacks.onAdReady()
    }

    override fun onInterstitialAdLoadFailed(error: IronSourceError?) {
        // do nothing
    }

    override fun onInterstitialAdOpened() {
        // do nothing
    }

    override fun onInterstitialAdClosed() {
        callbacks.onAdClosed()
    }

    override fun onInterstitialAdShowSucceeded() {
        // do nothing
    }

    override fun onInterstitialAdShowFailed(error: IronSourceError?) {
        // do nothing
    }

    override fun onInterstitialAdClicked() {
        // do nothing
    }
}
