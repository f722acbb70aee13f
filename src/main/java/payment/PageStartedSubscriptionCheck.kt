/*
 * Turns on the payment screen's loading state when a page starts.
 */
package payment

import net.galvivik.helper.subscription.payment.PaymentPresenter

internal fun PaymentPresenter.PageStartedSubscriptionCheck() {
    viewState.setLoading(true)
}
