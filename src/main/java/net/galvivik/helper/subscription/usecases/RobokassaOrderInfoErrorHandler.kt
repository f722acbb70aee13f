/*
 * Converts a throwable into a failed Order and emits it to the given collector, so a catch block
 * can end the flow with an error result.
 */
package net.galvivik.helper.subscription.usecases

import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

internal class RobokassaOrderInfoErrorHandler() {
    suspend fun handle(collector: FlowCollector<GetRobokassaOrderInfoUseCase.Order>, value: Throwable) {
        // The message is the HTTP error body or the throwable's message, falling back to "Service
        // error" when null.
        val message = when (value) {
            is HttpException -> (value.response()?.errorBody()?.string() ?: "Service error")
            else -> value.message ?: "Service error"
        }

        val order = GetRobokassaOrderInfoUseCase.Order(success = false, invoice = GetRobokassaOrderInfoUseCase.Invoice(), subscription = GetRobokassaOrderInfoUseCase.Subscription(), error = GetRobokassaOrderInfoUseCase.Error(message))
        collector.emit(order)
    }
}
