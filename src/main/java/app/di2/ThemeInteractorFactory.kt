package app.di2

import app.main.usecases.GetUpdateUrlAndSaveConfigsUseCase
import ti.RemoteConfigSource
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Both routers and dataStore must be bound in the scope to build this use case.
 */
internal class ThemeInteractorFactory : Function2<Scope, ParametersHolder, GetUpdateUrlAndSaveConfigsUseCase> {
  override fun invoke(p1: Scope, p2: ParametersHolder) = GetUpdateUrlAndSaveConfigsUseCase(
      configStore = p1.get<RemoteConfigSource>(),
      preferences = p1.get(),
      api = p1.get(),
  )
}
