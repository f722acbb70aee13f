/*
 * Tracks a rewarded ad's lifetime in hasShownIntro and, on close, shows the interstitial unless
 * InterstitialCloseListener already set hasCheckedStorage.
 */
package interstitial

import app.ads.ironsource.IronSourceAds
import net.galvivik.helper.main.MainPresenter

class InterstitialLoadListener(
    private val presenter: MainPresenter
) : IronSourceAds.RewardedCallbacks {
    override fun onAdClosed() {
        presenter.hasShownIntro = false
        if (!presenter.hasCheckedStorage) {
            presenter.networkMonitor.showInterstitial()
        }
    }

    override fun onAdOpened() {
        presenter.hasShownIntro = true
    }
}
