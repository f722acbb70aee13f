/*
 * Supplies the folder-name dialog's presenter with a new CreateNewFolderViewState on every call;
 * none is kept between calls.
 */
package net.galvivik.helper.files.children.allfiles.createfolder

import app.files.createfolder.CreateNewFolderViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by the presenter's class name plus "$$ViewStateProvider".
class `CreateNewFolderPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = CreateNewFolderViewState()
}
