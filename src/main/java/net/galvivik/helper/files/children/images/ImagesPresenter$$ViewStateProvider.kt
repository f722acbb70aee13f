package net.galvivik.helper.files.children.images

import mediafiles.MediaFilesViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Расширение [ViewStateProvider] для получения ViewState фрагмента
 */
class `ImagesPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new MediaFilesViewState on every call; nothing is cached here.
     */
    override fun getViewState(): MvpViewState<out MvpView?>? = MediaFilesViewState()
}
