/*
 * Gives Moxy a new SignInViewState for SignInPresenter, which keeps and replays commands sent to
 * the view.
 */
package net.galvivik.helper.subscription.auth.google

import app.signin2.SignInViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SignInPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView?> {
        return SignInViewState()
    }
}
