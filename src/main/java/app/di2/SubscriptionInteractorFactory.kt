package app.di2

import app.subscription2.SubscriptionInfoFlowFactory
import app.subscription2.UserContactSource
import org.koin.core.scope.Scope
import vk.a_2

/**
 * UserContactSource is pinned by type, while invoiceProvider and useCase resolve from constructor
 * parameter types.
 */
internal class SubscriptionInteractorFactory : Function2<Scope, a_2, SubscriptionInfoFlowFactory> {
  override fun invoke(p1: Scope, p2: a_2) = SubscriptionInfoFlowFactory(
      repository = p1.get<UserContactSource>(),
      invoiceProvider = p1.get(),
      useCase = p1.get(),
  )
}
