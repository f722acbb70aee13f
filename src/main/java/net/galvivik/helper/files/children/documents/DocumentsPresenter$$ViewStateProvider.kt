/*
 * Supplies Moxy with a new FilesViewState for the documents presenter, the same view state type
 * the downloads screen uses.
 */
package net.galvivik.helper.files.children.documents

import allfiles.FilesViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Расширение [ViewStateProvider] для получения ViewState фрагмента
 */
class `DocumentsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView?>? = FilesViewState()
}
