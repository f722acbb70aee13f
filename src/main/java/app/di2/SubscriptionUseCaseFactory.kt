/*
 * Creates the Robokassa subscription-info use case over the scope's OrderInfoGateway binding, the
 * same gateway type the order-info use cases receive. Parameters are ignored.
 */
package app.di2

import net.galvivik.helper.subscription.usecases.GetRobokassaSubscriptionInfoUseCase
import org.koin.core.scope.Scope
import orders.OrderInfoGateway
import org.koin.core.parameter.ParametersHolder

internal class SubscriptionUseCaseFactory : Function2<Scope, ParametersHolder, GetRobokassaSubscriptionInfoUseCase> {
  override fun invoke(p1: Scope, p2: ParametersHolder) = GetRobokassaSubscriptionInfoUseCase(
      api = p1.get<OrderInfoGateway>(),
  )
}
