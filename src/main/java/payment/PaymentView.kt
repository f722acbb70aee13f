/*
 * Moxy view contract for the payment screen: OneExecution commands run once and are not replayed
 * to a reattached view, while AddToEndSingle keeps only the latest call per method for replay.
 */
package payment

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface PaymentView : MvpView {
    @OneExecution fun closeScreen()
    @OneExecution fun dismissProcessing()
    @AddToEndSingle fun openUrl(url: String)
    @AddToEndSingle fun setLoading(isLoading: Boolean)
    @AddToEndSingle fun setRefreshing(isRefreshing: Boolean)
    @OneExecution fun showMessage(message: String)
    @OneExecution fun showError(message: String)
}
