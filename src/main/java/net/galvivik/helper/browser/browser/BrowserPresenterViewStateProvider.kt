/*
 * Moxy provider that gives the browser presenter a new BrowserViewState on each call.
 */
package net.galvivik.helper.browser.browser

import app.presenter.BrowserViewState

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `BrowserPresenter$$ViewStateProvider` : ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> {
    return BrowserViewState()
  }
}
