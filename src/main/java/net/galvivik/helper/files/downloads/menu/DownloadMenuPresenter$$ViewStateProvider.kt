/*
 * Gives the download menu presenter its view state. Moxy finds this class by the presenter's name
 * plus "$$ViewStateProvider".
 */
package net.galvivik.helper.files.downloads.menu

import app.bravaren.DownloadMenuViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `DownloadMenuPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = DownloadMenuViewState()
}
