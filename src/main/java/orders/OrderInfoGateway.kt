/*
 * Retrofit turns each suspend method into a GET on the base URL. The response body is decoded into
 * the use case's Order, and a failed request throws to the caller.
 */
package orders

import net.galvivik.helper.subscription.usecases.GetBluesnapOrderInfoUseCase
import net.galvivik.helper.subscription.usecases.GetRobokassaOrderInfoUseCase
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The payment backend's order-info API (its base URL is the `order_info_base_url` setting).
 */
interface OrderInfoGateway {
    @GET("bluesnap/order")
    suspend fun getOrderInfo(
        @Query("invoice_id") invoiceId: String,
        @Query("email") email: String
    ): GetBluesnapOrderInfoUseCase.Order

    /**
     * The order id goes in the path: id 42 requests robokassa/order/42.
     */
    @GET("robokassa/order/{id}")
    suspend fun order(@Path("id") id: String): GetRobokassaOrderInfoUseCase.Order

    @GET("robokassa/subscription")
    suspend fun getSubscriptionInfo(
        @Query("id") id: String,
        @Query("email") email: String
    ): GetRobokassaOrderInfoUseCase.Order
}
