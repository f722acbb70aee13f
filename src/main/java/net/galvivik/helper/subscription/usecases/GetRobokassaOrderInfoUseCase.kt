/*
 * Turns an order identifier into one order-info result: the flow calls the gateway, maps its Order
 * response into the sealed OrderInfoResult and emits it once. Any exception along the way is
 * caught at the end of the flow and emitted as an ErrorResult with the default message.
 */
package net.galvivik.helper.subscription.usecases

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.serialization.Serializable
import orders.OrderInfoGateway
import app.subscription2.OrderInfoResultFlow
import usecase.UseCase

class GetRobokassaOrderInfoUseCase(
    val api: OrderInfoGateway
) : UseCase<String, GetRobokassaOrderInfoUseCase.OrderInfoResult>() {

    sealed class OrderInfoResult {
        data class SuccessResult(
            val invoiceId: String,
            val invoiceStatus: String,
            val subscriptionId: String,
            val subscriptionIsActive: Boolean,
            val email: String
        ) : OrderInfoResult() {
            /**
             * Prints as Success(...) rather than the data-class default SuccessResult(...),
             * keeping the same fields.
             */
            override fun toString(): String =
                "Success(invoiceId=$invoiceId, invoiceStatus=$invoiceStatus, subscriptionId=$subscriptionId, " +
                    "subscriptionIsActive=$subscriptionIsActive, email=$email)"
        }

        data class ErrorResult(
            val message: String = "Service error"
        ) : OrderInfoResult() {
            override fun toString(): String = "Error(message=$message)"
        }
    }

    @Serializable
    data class Order(
        val success: Boolean,
        val invoice: Invoice,
        val subscription: Subscription? = null,
        val error: Error? = null
    )

    @Serializable
    data class Invoice(val id: String = "", val status: String = "")

    @Serializable
    data class Subscription(val id: String = "", val active: Boolean = false, val email: String = "")

    @Serializable
    data class Error(val message: String = "Service error")

    override val flowFactory: (String) -> Flow<OrderInfoResult> = { params: String ->
        OrderInfoResultFlow(
            flow {
                emit(
                    api
                        .runCatching {
                            // Every slash is stripped before the call, so "12/34" is sent as
                            // "1234".
                            order(params.replace("/", ""))
                        }
                        .mapCatching<OrderInfoResult, Order> { order ->
                            if (order.error != null) OrderInfoResult.ErrorResult(order.error.message)
                            else OrderInfoResult.SuccessResult(
                                order.invoice.id,
                                order.invoice.status,
                                order.subscription!!.id,
                                order.subscription.active,
                                order.subscription.email
                            )
                        }
                        .getOrThrow()
                )
            }.catch {
                // Replaces any upstream exception with the default "Service error" message, so the
                // flow ends normally.
                emit(OrderInfoResult.ErrorResult())
            }
        )
    }
}
