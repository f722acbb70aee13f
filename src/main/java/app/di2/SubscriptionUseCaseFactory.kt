package app.di2

import net.galvivik.helper.subscription.usecases.GetRobokassaSubscriptionInfoUseCase
import org.koin.core.scope.Scope
import orders.OrderInfoGateway
import vk.a_2

internal class SubscriptionUseCaseFactory : Function2<Scope, a_2, GetRobokassaSubscriptionInfoUseCase> {
  /**
   * Builds GetRobokassaSubscriptionInfoUseCase from the OrderInfoGateway binding in scope on each
   * call.
   */
  override fun invoke(p1: Scope, p2: a_2) = GetRobokassaSubscriptionInfoUseCase(
      gateway = p1.get<OrderInfoGateway>(),
  )
}
