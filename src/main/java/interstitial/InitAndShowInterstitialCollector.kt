package interstitial

import kotlinx.coroutines.flow.FlowCollector
import net.galvivik.helper.main.MainPresenter
import app.main.usecases.ShowAdType

class InitAndShowInterstitialCollector(
    private val presenter: MainPresenter
) : FlowCollector<ShowAdType> {

    override suspend fun emit(value: ShowAdType) {
        // Only INIT and SHOW act; every other ShowAdType value is ignored.
        when (value) {
            ShowAdType.INIT -> presenter.networkMonitor.loadInterstitial()
            ShowAdType.SHOW -> presenter.viewState.showInterstitialAd()
            else -> {}
        }
    }
}
