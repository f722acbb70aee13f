package app.di2

import app.subscription2.UserContactSource
import org.koin.core.scope.Scope
import q0.i_2
import vk.a_2

/**
 * Builds a UserContactSource backed by the i_2 binding in scope.
 */
internal class SubscriptionRepositoryFactory : Function2<Scope, a_2, UserContactSource> {
  override fun invoke(p1: Scope, p2: a_2) = UserContactSource(
      dataStore = p1.get<i_2>(),
  )
}
