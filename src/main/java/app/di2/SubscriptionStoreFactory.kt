/*
 * Builds an ActiveStatusFlowProvider that reads from the scope's i_2 binding. Its a_2 argument
 * goes unused.
 */
package app.di2

import app.subscription2.ActiveStatusFlowProvider
import org.koin.core.scope.Scope
import q0.i_2
import vk.a_2

internal class SubscriptionStoreFactory : Function2<Scope, a_2, ActiveStatusFlowProvider> {
  override fun invoke(p1: Scope, p2: a_2) = ActiveStatusFlowProvider(
      dataStore = p1.get<i_2>(),
  )
}
