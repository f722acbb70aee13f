/*
 * Converts each Robokassa order from upstream into an OrderInfoResult, emitting exactly one result
 * per order and keeping their order.
 */
package app.subscription2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.galvivik.helper.subscription.usecases.GetRobokassaOrderInfoUseCase.Order
import net.galvivik.helper.subscription.usecases.GetRobokassaOrderInfoUseCase.OrderInfoResult
import net.galvivik.helper.subscription.usecases.GetRobokassaOrderInfoUseCase.OrderInfoResult.ErrorResult
import net.galvivik.helper.subscription.usecases.GetRobokassaOrderInfoUseCase.OrderInfoResult.SuccessResult

class RobokassaOrderInfoFlow2(
    private val upstream: Flow<Order>
) : Flow<OrderInfoResult> {
    override suspend fun collect(collector: FlowCollector<OrderInfoResult>) {
        upstream.collect { order ->
            // Only a successful, error-free order that carries a subscription gives a success result
            val outcome = when {
                // An attached error fails the order even when success is true; for example,
                // success=true with error set still gives ErrorResult.
                !order.success || order.error != null -> ErrorResult()
                else -> order.subscription?.let { sub ->
                    SuccessResult(
                        invoiceId = order.invoice.id,
                        invoiceStatus = order.invoice.status,
                        subscriptionId = sub.id,
                        subscriptionIsActive = sub.active,
                        email = sub.email
                    )
                } ?: ErrorResult()
            }
            // Emitting inside the upstream collect keeps processing sequential, so the next order
            // is not read until downstream has handled this result.
            collector.emit(outcome)
        }
    }
}
