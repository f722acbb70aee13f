/*
 * Gives the audio tab a new MediaFilesViewState on every call and keeps none.
 */
package net.galvivik.helper.files.children.audio

import mediafiles.MediaFilesViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by the presenter's class name plus "$$ViewStateProvider".
class `AudioPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = MediaFilesViewState()
}
