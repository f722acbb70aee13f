/*
 * Gives the item menu's presenter a new FilesMenuViewState on every call and keeps none.
 */
package net.galvivik.helper.files.dialogs.menu

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by the presenter's class name plus "$$ViewStateProvider".
class `FilesMenuPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = FilesMenuViewState()
}
