/*
 * Produces the UpdateViewState through which UpdatePresenter reaches UpdateActivity, and Moxy
 * receives a new instance on each call.
 */
package net.galvivik.helper.feature.update

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.update.UpdateViewState

// Moxy locates this provider by the presenter's class name plus "$$ViewStateProvider".
class `UpdatePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return UpdateViewState()
    }

}
