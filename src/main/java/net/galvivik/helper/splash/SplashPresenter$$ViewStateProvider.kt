/*
 * Supplies the splash presenter's view state: each call returns a new SplashViewState for the
 * splash screen's view commands.
 */
package net.galvivik.helper.splash

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import splashview.SplashViewState

// Moxy locates this provider by the presenter's class name plus "$$ViewStateProvider".
class `SplashPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SplashViewState()
}
