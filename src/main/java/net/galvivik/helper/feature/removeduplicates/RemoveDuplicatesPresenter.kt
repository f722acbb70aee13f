/*
 * Holds the tutorial presenter and its provider, which builds a new DuplicatesViewState on every
 * call.
 */
package net.galvivik.helper.feature.removeduplicates

import app.di.DuplicatesView
import app.di.DuplicatesViewState
import moxy.MvpPresenter
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** The remove-duplicates tutorial pages: the first one on attach; the page buttons drive the rest. */
class RemoveDuplicatesPresenter : MvpPresenter<DuplicatesView>() {
    /**
     * Moxy calls this once per presenter, so a view that attaches again later is not sent back to
     * page one by this call.
     */
    override fun onFirstViewAttach() = viewState.initFirstPage()
}

class `RemoveDuplicatesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = DuplicatesViewState()
}
