package app.di2

import android.content.Context
import com.example.savefromNew.R
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import orders.OrderInfoGateway
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

@Suppress("ClassName")
object OrderInfoGatewayProvider : (Scope, ParametersHolder) -> OrderInfoGateway {

    /**
     * The gateway is obtained from a Retrofit on the order-info base URL (a setting) by passing
     * the interface class, not constructed here.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder
    ): OrderInfoGateway =
        Retrofit.Builder()
            .baseUrl(scope.get<Context>().getString(R.string.order_info_base_url))
            .addConverterFactory(Json { ignoreUnknownKeys = true }.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(OrderInfoGateway::class.java)
}
