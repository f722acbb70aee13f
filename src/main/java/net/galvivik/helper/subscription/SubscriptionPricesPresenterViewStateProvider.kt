/*
 * Supplies Moxy with a new SubscriptionPricesViewState, through which
 * SubscriptionPricesPresenter's viewState commands reach the attached view.
 */
package net.galvivik.helper.subscription

import app.subscription.SubscriptionPricesViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SubscriptionPricesPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return SubscriptionPricesViewState()
    }
}
