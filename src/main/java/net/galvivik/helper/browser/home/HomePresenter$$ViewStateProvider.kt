/*
 * Gives Moxy a fresh HomeViewState per getViewState call, which relays commands to attached views.
 */
package net.galvivik.helper.browser.home

import app.main.HomeViewState

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `HomePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = HomeViewState()
}
