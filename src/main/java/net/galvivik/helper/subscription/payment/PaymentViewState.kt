/*
 * Forwards each PaymentView call to the attached view as a command of the shared base, tagged with
 * the method's name.
 */
package net.galvivik.helper.subscription.payment

import app.files.CommandViewState
import payment.PaymentView

/**
 * PaymentView's Moxy view state: the page, loading and progress are kept for a reattached view,
 * dialogs and closing run once.
 */
class PaymentViewState : CommandViewState<PaymentView>(), PaymentView {
    override fun closeScreen() = once("closeScreen") { it.closeScreen() }
    override fun dismissProcessing() = once("dismissProcessing") { it.dismissProcessing() }
    override fun openUrl(url: String) = single("openUrl") { it.openUrl(url) }
    /**
     * setLoading and setRefreshing have separate tags, so the loading state and the refresh
     * indicator are kept apart.
     */
    override fun setLoading(isLoading: Boolean) = single("setLoading") { it.setLoading(isLoading) }
    override fun setRefreshing(isRefreshing: Boolean) = single("setRefreshing") { it.setRefreshing(isRefreshing) }
    override fun showMessage(message: String) = once("showMessage") { it.showMessage(message) }
    override fun showError(message: String) = once("showError") { it.showError(message) }
}
