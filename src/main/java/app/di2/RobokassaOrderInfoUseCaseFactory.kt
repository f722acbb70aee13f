/*
 * Creates the Robokassa order-info use case over the scope's OrderInfoGateway, the same gateway
 * type the Bluesnap variant receives. Parameters are ignored.
 */
package app.di2

import net.galvivik.helper.subscription.usecases.GetRobokassaOrderInfoUseCase
import org.koin.core.scope.Scope
import orders.OrderInfoGateway
import org.koin.core.parameter.ParametersHolder

internal class RobokassaOrderInfoUseCaseFactory : Function2<Scope, ParametersHolder, GetRobokassaOrderInfoUseCase> {
  override fun invoke(p1: Scope, p2: ParametersHolder) = GetRobokassaOrderInfoUseCase(
      api = p1.get<OrderInfoGateway>(),
  )
}
