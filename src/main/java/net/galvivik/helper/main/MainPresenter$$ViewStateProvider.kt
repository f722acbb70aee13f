package net.galvivik.helper.main

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import interstitial.MainViewState

// Located by Moxy through the presenter class name
class `MainPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Each call builds a new MainViewState.
     */
    override fun getViewState(): MvpViewState<out MvpView> = MainViewState()

}
