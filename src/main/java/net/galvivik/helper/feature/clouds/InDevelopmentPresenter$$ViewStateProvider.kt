/*
 * Gives Moxy a new OneExecutionViewState whenever this package's presenter needs one to record
 * view commands.
 */
package net.galvivik.helper.feature.clouds

import cloudsui.OneExecutionViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `InDevelopmentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = OneExecutionViewState()
}
