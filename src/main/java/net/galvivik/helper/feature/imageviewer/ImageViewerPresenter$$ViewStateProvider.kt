/*
 * Gives Moxy a new ViewerViewState to hold the image viewer's view commands between attachments.
 */
package net.galvivik.helper.feature.imageviewer

import app.imageviewer.ViewerViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ImageViewerPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ViewerViewState()
}
