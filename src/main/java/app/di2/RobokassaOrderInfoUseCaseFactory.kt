package app.di2

import net.galvivik.helper.subscription.usecases.GetRobokassaOrderInfoUseCase
import org.koin.core.scope.Scope
import orders.OrderInfoGateway
import vk.a_2

/**
 * Uses the same OrderInfoGateway binding type as the Bluesnap order info factory.
 */
internal class RobokassaOrderInfoUseCaseFactory : Function2<Scope, a_2, GetRobokassaOrderInfoUseCase> {
  override fun invoke(p1: Scope, p2: a_2) = GetRobokassaOrderInfoUseCase(
      gateway = p1.get<OrderInfoGateway>(),
  )
}
