package app.di2

import app.subscription2.SubscriptionInfoFlowFactory
import app.subscription2.UserContactSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * UserContactSource is pinned by type, while invoiceIdSource and orderSource resolve from constructor
 * parameter types.
 */
internal class SubscriptionInteractorFactory : Function2<Scope, ParametersHolder, SubscriptionInfoFlowFactory> {
  override fun invoke(p1: Scope, p2: ParametersHolder) = SubscriptionInfoFlowFactory(
      subscriptionSource = p1.get<UserContactSource>(),
      invoiceIdSource = p1.get(),
      orderSource = p1.get(),
  )
}
