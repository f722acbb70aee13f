package interstitial

import kotlinx.coroutines.flow.FlowCollector
import net.galvivik.helper.main.MainPresenter
import app.main.usecases.ShowAdType

class InitAndShowInterstitialCollector(
    private val presenter: MainPresenter
) : FlowCollector<ShowAdType> {

    override suspend fun emit(value: ShowAdType) {
        // INTERSTITIAL starts the ads SDK, PAYWALL shows the paywall, NOTHING does nothing.
        when (value) {
            ShowAdType.INTERSTITIAL -> presenter.networkMonitor.loadInterstitial()
            ShowAdType.PAYWALL -> presenter.viewState.showInterstitialAd()
            else -> {}
        }
    }
}
