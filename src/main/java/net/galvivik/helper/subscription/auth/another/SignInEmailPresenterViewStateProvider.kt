/*
 * Gives Moxy a new SignInEmailViewState for SignInEmailPresenter, which keeps and replays commands
 * sent to the view.
 */
package net.galvivik.helper.subscription.auth.another

import app.signin.SignInEmailViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SignInEmailPresenter$$ViewStateProvider`: ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView?> {
        return SignInEmailViewState()
    }
}
