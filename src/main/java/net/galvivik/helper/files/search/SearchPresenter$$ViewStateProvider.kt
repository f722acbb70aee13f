/*
 * Supplies the search presenter's view state: each call returns a new SearchViewState, which holds
 * the SearchView commands for the attached view.
 */
package net.galvivik.helper.files.search

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by the presenter's class name plus "$$ViewStateProvider".
class `SearchPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SearchViewState()
}
