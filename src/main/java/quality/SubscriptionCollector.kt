/*
 * Handles each collected subscription status synchronously: it calls the presenter or its view
 * state, then returns with nothing to suspend on.
 */
package quality

import app.subscription.SubscriptionStatus
import net.galvivik.helper.browser.quality.QualityPresenter
import kotlin.coroutines.Continuation

/**
 * The quality dialog's download click without a default selection (ViewClickListener mode 13):
 * each subscription status collected leads an inactive subscription to the subscription screen
 * and starts the download otherwise.
 */
class SubscriptionCollector(
    private val presenter: QualityPresenter,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : (SubscriptionStatus, Continuation<Unit>) -> Any? {

    override fun invoke(status: SubscriptionStatus, continuation: Continuation<Unit>): Any? {
        if (status == SubscriptionStatus.INACTIVE) {
            // The string is the source tag that reaches the subscription screen as redirectFrom.
            presenter.viewState.openSubscription("subscription_quality_download_pro_click")
        } else {
            presenter.downloadSelected()
        }
        // Returning Unit rather than the suspension marker tells the caller this call has
        // finished, so collection moves straight on to the next status.
        return Unit
    }
}
