/*
 * Supplies the payment presenter's view state: each call returns a new PaymentViewState, the queue
 * of PaymentView commands.
 */
package net.galvivik.helper.subscription.payment

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by the presenter's class name plus "$$ViewStateProvider".
class `PaymentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PaymentViewState()
}
