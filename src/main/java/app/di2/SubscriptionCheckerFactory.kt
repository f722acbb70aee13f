/*
 * Builds a ParamsFlowProvider over the scope's i_2 binding. The a_2 argument is ignored.
 */
package app.di2

import app.subscription2.ParamsFlowProvider
import org.koin.core.scope.Scope
import q0.i_2
import vk.a_2

internal class SubscriptionCheckerFactory : Function2<Scope, a_2, ParamsFlowProvider> {
  override fun invoke(p1: Scope, p2: a_2) = ParamsFlowProvider(
      dataStore = p1.get<i_2>(),
  )
}
