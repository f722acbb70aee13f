/*
 * Gives Moxy the view state for ChoiceThemePresenter; each getViewState call builds a new
 * ChoiceThemeViewState.
 */
package net.galvivik.helper.browser.settings.theme

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import theme.ChoiceThemeViewState

class `ChoiceThemePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return ChoiceThemeViewState()
    }
}
