package net.galvivik.helper.files.downloads.menu

import app.bravaren.DownloadStatusViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `DownloadMenuPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = DownloadStatusViewState()
}
