package app.di2

import net.galvivik.helper.subscription.usecases.GetBluesnapOrderInfoUseCase
import org.koin.core.scope.Scope
import orders.OrderInfoGateway
import vk.a_2

/**
 * Each call builds a new use case, and Koin throws if OrderInfoGateway has no binding in scope.
 */
internal class BluesnapOrderInfoUseCaseFactory : Function2<Scope, a_2, GetBluesnapOrderInfoUseCase> {
  override fun invoke(p1: Scope, p2: a_2) = GetBluesnapOrderInfoUseCase(
      gateway = p1.get<OrderInfoGateway>(),
  )
}
