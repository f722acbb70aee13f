/*
 * Turns the loaded subscription status into UI: on success it sends fragment results, closes the
 * sign-in dialog and shows the activation dialog; otherwise it shows a toast.
 */
package app.signin

import com.example.savefromNew.R
import net.galvivik.helper.subscription.auth.another.SignInEmailPresenter
import utils.ActivityUtils

class SubscriptionStatusHandler(private val presenter: SignInEmailPresenter) {
    fun handle(result: String) {
        // Hidden first so both branches end the loading state.
        presenter.viewState.setLoading(false)
        // "A" or "true" means the subscription is active
        if (result == "A" || result == "true") {
            // Results are sent before clearAndDismiss; any result other than the two values below,
            // empty included, goes to the error toast.
            presenter.viewState.setupFragmentResults()
            presenter.viewState.clearAndDismiss()
            val message = presenter.context.getString(R.string.paywall_successful_pro_version)


            presenter.viewState.showSubscriptionActivated(
                ActivityUtils.getColorCompat(presenter.context, R.color.background_pro),
                message
            )

        } else {
            presenter.viewState.showToast(
                presenter.context.getString(R.string.sign_in_error_subscription_not_active)
            )
        }
    }
}
