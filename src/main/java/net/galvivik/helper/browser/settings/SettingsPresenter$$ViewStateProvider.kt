/*
 * Gives Moxy the view state for SettingsPresenter; each getViewState call builds a new
 * SettingsViewState.
 */
package net.galvivik.helper.browser.settings

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import settings.SettingsViewState

class `SettingsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return SettingsViewState()
    }
}
