/*
 * Gives Moxy a new DeleteFileViewState to hold the delete-file view's commands between
 * attachments.
 */
package net.galvivik.helper.feature.delete

import app.delete.ui.DeleteFileViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `DeleteFilePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = DeleteFileViewState()
}
