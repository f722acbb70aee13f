/*
 * Gives the folder chooser a new FileMoveViewState on every call and keeps none between calls.
 */
package net.galvivik.helper.files.children.allfiles.moveto

import brareza.FileMoveViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by the presenter's class name plus "$$ViewStateProvider".
class `MoveToPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = FileMoveViewState()
}
