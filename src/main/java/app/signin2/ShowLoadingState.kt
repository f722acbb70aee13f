/*
 * Shows the sign-in view's loading indicator through the presenter's viewState.
 */
package app.signin2

import net.galvivik.helper.subscription.auth.google.SignInPresenter

class ShowLoadingState(private val presenter: SignInPresenter) {
	operator fun invoke() {
		this.presenter.viewState.setLoadingVisibility(loading = true)
	}
}
