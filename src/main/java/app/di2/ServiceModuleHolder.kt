/*
 * Holds a module that registers OrderInfoGatewayProvider as the single OrderInfoGateway
 * definition.
 */
package app.di2

import androidx.activity.result.d_2
import order.OrderInfoGateway

object ServiceModuleHolder {

    val module = d_2.G {
        single<OrderInfoGateway>(definition = OrderInfoGatewayProvider)
    }
}
