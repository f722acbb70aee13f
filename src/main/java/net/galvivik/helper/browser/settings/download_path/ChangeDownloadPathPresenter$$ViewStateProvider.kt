/*
 * Gives Moxy the view state for ChangeDownloadPathPresenter; each getViewState call returns a new
 * ChangeDownloadPathViewState.
 */
package net.galvivik.helper.browser.settings.download_path

import app.downloadpath.ChangeDownloadPathViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ChangeDownloadPathPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return ChangeDownloadPathViewState()
    }
}
