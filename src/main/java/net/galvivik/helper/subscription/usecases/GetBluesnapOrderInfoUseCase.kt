/*
 * Fetches an order by invoice id and email through the gateway and reduces the reply to a Success
 * carrying the subscription status or a Failure carrying the reply's error text. Each Params
 * builds a flow that emits one gateway reply, maps it on its status flag, and turns any exception
 * thrown upstream into a Failure. Order, Result and Subscription describe the serializable shape
 * of that reply.
 */
package net.galvivik.helper.subscription.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.Serializable
import orders.OrderInfoGateway
import usecase.UseCase

class GetBluesnapOrderInfoUseCase(val repository: OrderInfoGateway) : UseCase<GetBluesnapOrderInfoUseCase.Params, GetBluesnapOrderInfoUseCase.UseCaseResult>(1) {
    override val flowFactory: (Params) -> Flow<UseCaseResult> = {
        params: Params -> flow {
            emit(repository.getOrderInfo(params.invoiceId, params.email))
        }
            .map { order ->
                if (order.status) {
                    UseCaseResult.Success(order.result.subscription.status)
                } else {
                    UseCaseResult.Failure(order.error)
                }
            }
            .catch {
                // An exception without a message becomes a Failure with an empty error string.
                emit(UseCaseResult.Failure(it.message ?: ""))
            }
    }

    @Serializable
    data class Order(
        val status: Boolean = false,
        val result: Result,
        val error: String = ""
    ) {
        companion object {}

        @Serializable
        data class Result(
            val subscription: Subscription
        ){
            companion object {}
        }

        @Serializable
        data class Subscription(
            val status: String = "",
        ) {
            companion object {}
        }
    }

    data class Params(
        val invoiceId: String,
        val email: String
    )

    sealed class UseCaseResult {
        data class Success(val status: String = "") : UseCaseResult()
        data class Failure(val error: String = "") : UseCaseResult()
    }
}
