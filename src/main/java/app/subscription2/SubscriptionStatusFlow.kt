/*
 * Turns results from either payment service into one status string per upstream item. A Bluesnap
 * failure gives its error and a Bluesnap success gives its status. A Robokassa error gives its
 * message, and a Robokassa success gives the subscription's active flag as "true" or "false".
 */
package app.subscription2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.galvivik.helper.subscription.usecases.GetBluesnapOrderInfoUseCase
import net.galvivik.helper.subscription.usecases.GetRobokassaOrderInfoUseCase

class SubscriptionStatusFlow (
    private val upstream: Flow<Any>
): Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect { result ->
            // Results of unknown payment services map to a fixed error text
            val output = when(result) {
                is GetBluesnapOrderInfoUseCase.UseCaseResult ->
                    when (result) {
                        is GetBluesnapOrderInfoUseCase.UseCaseResult.Failure -> result.error
                        is GetBluesnapOrderInfoUseCase.UseCaseResult.Success -> result.status
                    }

                is GetRobokassaOrderInfoUseCase.OrderInfoResult ->
                when(result) {
                    is GetRobokassaOrderInfoUseCase.OrderInfoResult.ErrorResult -> result.message
                    is GetRobokassaOrderInfoUseCase.OrderInfoResult.SuccessResult -> result.subscriptionIsActive.toString()
                }
                else -> "Service error"
            }
            // A string is emitted for every upstream value, including unrecognised types, so
            // downstream gets exactly as many items as upstream produced.
            collector.emit(output)
        }
    }
}
