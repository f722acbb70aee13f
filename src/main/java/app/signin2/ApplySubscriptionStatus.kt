/*
 * Applies a subscription status string to the sign-in presenter's view, and always hides the
 * loading indicator first.
 */
package app.signin2

import utils.ActivityUtils
import com.example.savefromNew.R
import net.galvivik.helper.subscription.auth.google.SignInPresenter

class ApplySubscriptionStatus(private val status: String, private val presenter: SignInPresenter) {
	operator fun invoke() {
		this.presenter.viewState.setLoadingVisibility(loading = false)
		// Only the exact strings "A" and "true" count as active; any other value, the empty string
		// included, shows the not-active message.
		if (this.status == "A" || this.status == "true") {
			presenter.viewState.sendResultActivateSubscription()
			presenter.viewState.exit()
			presenter.viewState.showSubscriptionActivatedDialog(
				backgroundColor = ActivityUtils.getColor(presenter.context, R.color.background_pro),
				message = presenter.context.getString(R.string.paywall_successful_pro_version)
			)
		} else {
			presenter.viewState.showMessage(message = presenter.context.getString(R.string.sign_in_error_subscription_not_active))
		}
	}
}
