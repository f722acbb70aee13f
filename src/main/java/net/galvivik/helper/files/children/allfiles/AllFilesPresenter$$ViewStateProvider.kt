/*
 * Hands Moxy a new FilesViewState for the folder browser on every call; no instance is kept
 * between calls.
 */
package net.galvivik.helper.files.children.allfiles

import allfiles.FilesViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by the presenter's class name plus "$$ViewStateProvider".
class `AllFilesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = FilesViewState()
}
