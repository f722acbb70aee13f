package interstitial

import app.ads.ironsource.IronSourceAds
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.distinctUntilChanged
import moxy.presenterScope
import net.galvivik.helper.main.MainPresenter
import onboarding.FirstLaunchFragment
import app.subscription.SubscriptionStatus

class InterstitialCloseListener(
    private val presenter: MainPresenter
) : IronSourceAds.InterstitialCallbacks {
    override fun onAdClosed() {
        presenter.analytics.logEvent("ads_interstitial_close", emptyMap())
        // The flag is cleared before showing the fragment, so later closes never show it again.
        if (presenter.isFirstLaunch) {
            presenter.isFirstLaunch = false
            presenter.viewState.showFragment(FirstLaunchFragment())
        }
    }

    override fun onAdReady() {
        // Only statuses other than ACTIVE pass through
        ActiveStatusFlow(presenter.reviewManager.getStatus().distinctUntilChanged())
            .onEach {
                if (it == SubscriptionStatus.NONE) {
                    presenter.isFirstLaunch = false
                }
                // Skipped while an ad is open. Otherwise, hasCheckedStorage stops
                // InterstitialLoadListener.onAdClosed from checking the network again.
                if (!presenter.hasShownIntro) {
                    presenter.networkMonitor.showInterstitial()
                    presenter.hasCheckedStorage = true
                }
            }
            .launchIn(presenter.presenterScope)
    }
}
