/*
 * Gives Moxy the view state for SupportPresenter; each getViewState call builds a new
 * SupportViewState.
 */
package net.galvivik.helper.browser.settings.support

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import support.SupportViewState

class `SupportPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return SupportViewState()
    }
}
