/*
 * Returns a new SortViewState each time Moxy asks, giving SortPresenter a place to queue its
 * commands for SortView.
 */
package net.galvivik.helper.feature.sort

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import sorting.SortViewState

// Moxy locates this provider by the presenter's class name plus "$$ViewStateProvider".
class `SortPresenter$$ViewStateProvider` : ViewStateProvider() {

	override fun getViewState(): MvpViewState<out MvpView> {
		return SortViewState()
	}

}
