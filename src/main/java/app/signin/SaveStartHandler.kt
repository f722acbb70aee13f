/*
 * Shows the presenter's loading indicator.
 */
package app.signin

import net.galvivik.helper.subscription.auth.another.SignInEmailPresenter

class SaveStartHandler(private val presenter: SignInEmailPresenter) {
    fun handle() {
        presenter.viewState.setLoading(true)
    }
}
