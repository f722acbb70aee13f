/*
 * Builds a flow that fetches subscription info for an id and email from OrderInfoGateway and wraps
 * it in RobokassaOrderInfoFlow2. Any error thrown by the fetch is caught and replaced by one
 * failed Order, so the flow completes normally instead of failing.
 */
package net.galvivik.helper.subscription.usecases

import orders.OrderInfoGateway
import usecase.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import retrofit2.HttpException
import app.subscription2.RobokassaOrderInfoFlow2

class GetRobokassaSubscriptionInfoUseCase(val api: OrderInfoGateway) :
    UseCase<GetRobokassaSubscriptionInfoUseCase.Params, GetRobokassaOrderInfoUseCase.OrderInfoResult>(1) {

    data class Params(val id: String, val email: String)
    override val flowFactory: (Params) -> Flow<GetRobokassaOrderInfoUseCase.OrderInfoResult>
        get() = ({ params ->
            RobokassaOrderInfoFlow2(
                flow { emit(api.getSubscriptionInfo(params.id, params.email)) }
                .catch { value ->
                    val message = when (value) {
                        is HttpException -> (value.response()?.errorBody()?.string() ?: "Service error")
                        else -> value.message ?: "Service error"
                    }
                    // The invoice and subscription are left as default empty objects, so readers
                    // must check success before using them.
                    val order = GetRobokassaOrderInfoUseCase.Order(
                        success = false,
                        invoice = GetRobokassaOrderInfoUseCase.Invoice(),
                        subscription = GetRobokassaOrderInfoUseCase.Subscription(),
                        error = GetRobokassaOrderInfoUseCase.Error(message)
                    )
                    emit(order)
                }
            )
        })
}
