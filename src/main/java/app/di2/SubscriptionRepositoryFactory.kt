package app.di2

import app.subscription2.UserContactSource
import org.koin.core.scope.Scope
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import org.koin.core.parameter.ParametersHolder

/**
 * Builds a UserContactSource backed by the preferences store in scope.
 */
internal class SubscriptionRepositoryFactory : Function2<Scope, ParametersHolder, UserContactSource> {
  override fun invoke(p1: Scope, p2: ParametersHolder) = UserContactSource(
      dataStore = p1.get<DataStore<Preferences>>(),
  )
}
