/*
 * Gives Moxy a fresh SharingViewState on each call, and SharingPresenter sends its view commands
 * through that object rather than to the view itself.
 */
package net.galvivik.helper.feature.sharing

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import sharing.SharingViewState

// Moxy locates this provider by the presenter's class name plus "$$ViewStateProvider".
class `SharingPresenter$$ViewStateProvider` : ViewStateProvider() {

	override fun getViewState(): MvpViewState<out MvpView> {
		return SharingViewState()
	}

}
