/*
 * Builds a TrialAvailabilityUseCase over the i_2 binding from the scope, ignoring the a_2
 * argument.
 */
package app.di2

import app.subscription2.TrialAvailabilityUseCase
import org.koin.core.scope.Scope
import q0.i_2
import vk.a_2

internal class SubscriptionGatewayFactory : Function2<Scope, a_2, TrialAvailabilityUseCase> {
  override fun invoke(p1: Scope, p2: a_2) = TrialAvailabilityUseCase(
      dataStore = p1.get<i_2>(),
  )
}
