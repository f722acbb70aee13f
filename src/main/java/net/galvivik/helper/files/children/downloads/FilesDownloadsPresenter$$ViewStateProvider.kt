/*
 * Supplies Moxy with a new FilesViewState for the downloads presenter, the same view state type
 * the documents screen uses.
 */
package net.galvivik.helper.files.children.downloads

import allfiles.FilesViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `FilesDownloadsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView?>? = FilesViewState()
}
