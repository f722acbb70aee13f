package net.galvivik.helper.subscription.brirebex

import lj.PayInRuViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy resolves this class by its name
class `PayInRuPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        // Builds a fresh view state on every call; nothing is cached here.
        return PayInRuViewState()
    }
}
