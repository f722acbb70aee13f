/*
 * Gives the info sheet's presenter a new FileInfoViewState on every call and keeps none.
 */
package net.galvivik.helper.files.dialogs.info

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by the presenter's class name plus "$$ViewStateProvider".
class `FileInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = FileInfoViewState()
}
