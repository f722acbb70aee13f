package app.di2

import al.i0_2
import order.OrderInfoGateway
import vk.a_2
import yk.d_2

@Suppress("ClassName")
object OrderInfoGatewayProvider : (d_2, a_2) -> OrderInfoGateway {

    /**
     * The gateway is obtained from i0_2 by passing the interface class, not constructed here.
     */
    override fun invoke(
        scope: d_2,
        parameters: a_2
    ): OrderInfoGateway =
        scope
            .get<i0_2>()
            .b(OrderInfoGateway::class.java)
}
