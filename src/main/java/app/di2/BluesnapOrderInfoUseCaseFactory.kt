/*
 * Creates the Bluesnap order-info use case from the OrderInfoGateway binding in the Koin scope.
 * The parameters holder argument is ignored.
 */
package app.di2

import net.galvivik.helper.subscription.usecases.GetBluesnapOrderInfoUseCase
import org.koin.core.scope.Scope
import orders.OrderInfoGateway
import org.koin.core.parameter.ParametersHolder

internal class BluesnapOrderInfoUseCaseFactory : Function2<Scope, ParametersHolder, GetBluesnapOrderInfoUseCase> {
  override fun invoke(p1: Scope, p2: ParametersHolder) = GetBluesnapOrderInfoUseCase(
      repository = p1.get<OrderInfoGateway>(),
  )
}
