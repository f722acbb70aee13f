package net.galvivik.helper.files.children.video

import mediafiles.MediaFilesViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy finds this class by its name
class `VideoPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Returns a new MediaFilesViewState on every call.
     */
    override fun getViewState(): MvpViewState<out MvpView> = MediaFilesViewState()
}
