package app.di2

import app.main.usecases.ThemeStore
import org.koin.core.scope.Scope
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import org.koin.core.parameter.ParametersHolder

/**
 * DataStore is named explicitly so Koin resolves that exact binding.
 */
internal class ThemeStoreFactory : Function2<Scope, ParametersHolder, ThemeStore> {
  override fun invoke(scope: Scope, params: ParametersHolder) = ThemeStore(
      dataStore = scope.get<DataStore<Preferences>>(),
  )
}
