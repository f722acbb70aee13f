/*
 * Maps each order from the upstream flow to an OrderInfoResult, with exactly one output per input
 * and nothing dropped.
 */
package app.subscription2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.galvivik.helper.subscription.usecases.GetBluesnapOrderInfoUseCase.Order
import net.galvivik.helper.subscription.usecases.GetBluesnapOrderInfoUseCase.OrderInfoResult

class OrderInfoFlow(
    private val upstream: Flow<Order>,
) : Flow<OrderInfoResult> {
    override suspend fun collect(collector: FlowCollector<OrderInfoResult>) {
        upstream.collect { order ->
            (if (order.status) {
                OrderInfoResult.Success(order.result.response.status)
            } else {
                OrderInfoResult.Error(order.error)
            }).let { orderInfoResult ->
                collector.emit(orderInfoResult)
            }
        }
    }
}
