/*
 * Gives Moxy a new DisableAdsViewState for DisableAdsPresenter, which keeps and replays commands
 * sent to the view.
 */
package net.galvivik.helper.subscription.disableads

import app.disableads.DisableAdsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `DisableAdsPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView?> {
        return DisableAdsViewState()
    }
}
