/*
 * Maps each upstream order to an OrderInfoResult and emits one result per order, so collectors see
 * failures as ErrorResult values instead of missing emissions.
 */
package app.subscription2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.galvivik.helper.subscription.usecases.GetRobokassaOrderInfoUseCase.Order
import net.galvivik.helper.subscription.usecases.GetRobokassaOrderInfoUseCase.OrderInfoResult

class RobokassaOrderInfoFlow(
    private val upstream: Flow<Order>,
) : Flow<OrderInfoResult> {
    override suspend fun collect(collector: FlowCollector<OrderInfoResult>) {
        upstream.collect { order ->
            (if (order.success) {
                val invoice = order.invoice
                // Only the exact strings "open" and "paid" pass; the comparison is case-sensitive,
                // so "Paid" falls through to ErrorResult.
                if ((invoice.status == "open") || (invoice.status == "paid")) {
                    val subscription = order.subscription
                    if (subscription != null) {
                        // Success needs a successful order, an accepted invoice status and a
                        // non-null subscription, and it combines the invoice id and status with
                        // the subscription id, active flag and email.
                        OrderInfoResult.SuccessResult(
                            invoice.id,
                            invoice.status,
                            subscription.id,
                            subscription.active,
                            subscription.email,
                        )
                    } else {
                        OrderInfoResult.ErrorResult()
                    }
                } else {
                    OrderInfoResult.ErrorResult()
                }
            } else {
                OrderInfoResult.ErrorResult()
            }).let { result ->
                collector.emit(result)
            }
        }
    }
}
