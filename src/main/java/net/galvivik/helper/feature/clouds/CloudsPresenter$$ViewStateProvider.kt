/*
 * Gives Moxy a new CloudsViewState to hold the clouds screen's view commands.
 */
package net.galvivik.helper.feature.clouds

import cloudsui.CloudsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CloudsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = CloudsViewState()
}
