/*
 * Koin definition function that builds GetUpdateUrlAndSaveConfigsUseCase from three scope lookups,
 * in argument order. RemoteConfigSource is looked up by explicit type, then preferences and api by
 * their parameter types; the parameters are unused.
 */
package app.di2

import app.main.usecases.GetUpdateUrlAndSaveConfigsUseCase
import ti.RemoteConfigSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Both routers and dataStore must be bound in the scope to build this use case.
 */
internal class GetUpdateUrlAndSaveConfigsUseCaseFactory : Function2<Scope, ParametersHolder, GetUpdateUrlAndSaveConfigsUseCase> {
  override fun invoke(scope: Scope, params: ParametersHolder) = GetUpdateUrlAndSaveConfigsUseCase(
      configStore = scope.get<RemoteConfigSource>(),
      preferences = scope.get(),
      api = scope.get(),
  )
}
