/*
 * Supplies the Moxy view state for QualityPresenter, creating a new QualityViewState on every
 * call.
 */
package net.galvivik.helper.browser.quality

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

import view.QualityViewState

class `QualityPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = QualityViewState()
}
