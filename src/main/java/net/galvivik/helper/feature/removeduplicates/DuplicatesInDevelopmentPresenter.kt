/*
 * Holds an empty presenter, whose behaviour all comes from ExitView, and the provider that gives
 * it a new ExitViewState on every call.
 */
package net.galvivik.helper.feature.removeduplicates

import app.di.ExitView
import app.di.ExitViewState
import moxy.MvpPresenter
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** The "in development" screen after the remove-duplicates tutorial; it only closes. */
class DuplicatesInDevelopmentPresenter : MvpPresenter<ExitView>()

class `DuplicatesInDevelopmentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = ExitViewState()
}
