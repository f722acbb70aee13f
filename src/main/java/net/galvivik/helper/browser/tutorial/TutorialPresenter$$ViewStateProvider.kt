/*
 * Gives Moxy a new TutorialViewState to hold the tutorial screen's view commands.
 */
package net.galvivik.helper.browser.tutorial

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import tutorialui.TutorialViewState

class `TutorialPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = TutorialViewState()
}
