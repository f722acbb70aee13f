package net.galvivik.helper.files.children.images

import mediafiles.MediaViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Расширение [ViewStateProvider] для получения ViewState фрагмента
 */
class `ImagesPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Returns a new MediaViewState on every call; nothing is cached here.
     */
    override fun getViewState(): MvpViewState<out MvpView?>? = MediaViewState()
}
