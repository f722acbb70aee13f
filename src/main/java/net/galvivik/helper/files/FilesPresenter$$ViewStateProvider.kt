/*
 * Supplies Moxy with a new FilesViewState whenever a view state for the files presenter is
 * requested.
 */
package net.galvivik.helper.files

import app.files.FilesViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `FilesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = FilesViewState()
}
