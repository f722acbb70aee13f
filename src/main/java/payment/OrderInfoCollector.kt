/*
 * Handles an order-info result for PaymentPresenter: success saves the subscription id and email
 * and activates pro, while an error dismisses processing and shows the failure string.
 */
package payment

import com.example.savefromNew.R
import net.galvivik.helper.subscription.payment.PaymentPresenter
import net.galvivik.helper.subscription.usecases.GetRobokassaOrderInfoUseCase

internal fun PaymentPresenter.OrderInfoCollector(result: GetRobokassaOrderInfoUseCase.OrderInfoResult) {
    when (result) {
        is GetRobokassaOrderInfoUseCase.OrderInfoResult.SuccessResult -> {
            saveSubscriptionInfoAndActivatePro(result.subscriptionId, result.email)
        }
        is GetRobokassaOrderInfoUseCase.OrderInfoResult.ErrorResult -> {
            viewState.dismissProcessing()
            viewState.showError(context.getString(R.string.subscription_payment_fail))
        }
    }
    // Runs after either branch, so the loading set by PageStartedSubscriptionCheck is always
    // cleared.
    viewState.setLoading(false)
}
