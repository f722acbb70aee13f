/*
 * Starts the subscription-status check for an email and reports to the presenter's view; the
 * returned flow only echoes the input status.
 */
package app.signin

import com.example.savefromNew.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import moxy.presenterScope
import net.galvivik.helper.subscription.usecases.GetSubscriptionStatusUseCase
import net.galvivik.helper.subscription.auth.another.SignInEmailPresenter

class InvoiceSaveLauncher(
    private val presenter: SignInEmailPresenter,
    private val email: String
) {
    /**
     * Side effects start at call time, not on collection: the work is launched here and the
     * returned flowOf(status) is unrelated to its outcome.
     */
    fun launch(status: String): Flow<String> {
        if (status.isNotEmpty()) {
            val params = GetSubscriptionStatusUseCase.Params(
                status,
                email
            )
            // flatMapLatest cancels an unfinished load when a newer status arrives; the launched
            // job is tied to presenterScope and its Job handle is discarded.
            presenter.subscriptionUseCase
                .execute(params)
                .flatMapLatest(SubscriptionStatusLoader(presenter)::load)
                .onEach(SubscriptionStatusHandler(presenter)::handle)
                .launchIn(presenter.presenterScope)
        } else {
            // An empty status counts as failure: an error toast is shown and the loading indicator
            // hidden, with no request made.
            presenter.viewState.showToast(
                presenter.context.getString(R.string.sign_in_error_subscription_by_email)
            )
            presenter.viewState.setLoading(false)
        }
        return flowOf(status)
    }
}
