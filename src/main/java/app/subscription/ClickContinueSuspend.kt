/*
 * Shows the agreement dialog only when not available, then always closes the view.
 */
package app.subscription

import net.galvivik.helper.subscription.SubscriptionPricesPresenter

suspend fun clickContinueSuspend(presenter: SubscriptionPricesPresenter, isAvailable: Boolean) {
    if (!isAvailable) presenter.viewState.showAgreementDialog()
    presenter.viewState.close()
}
