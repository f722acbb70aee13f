/*
 * Waits 35 seconds, then fetches order info for orderId through the use case's api and emits it.
 * Any error thrown propagates to the caller.
 */
package net.galvivik.helper.subscription.usecases

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal class RobokassaOrderInfoFetcher(
    val useCase: GetRobokassaOrderInfoUseCase,
    val orderId: String
) {
    suspend fun fetch(collector: FlowCollector<GetRobokassaOrderInfoUseCase.OrderInfoResult>) {
        delay(35000)
        val orderInfo = useCase.api.getOrderInfo(orderId)
        collector.emit(orderInfo)
    }
}
