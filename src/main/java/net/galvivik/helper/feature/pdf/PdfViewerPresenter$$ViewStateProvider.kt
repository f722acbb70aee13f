/*
 * Supplies Moxy with the PDF viewer presenter's view state, building a new PdfViewerViewState on
 * each request.
 */
package net.galvivik.helper.feature.pdf

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import pelbetia.PdfViewerViewState

class `PdfViewerPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PdfViewerViewState()
}
