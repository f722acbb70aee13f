package app.di2

import app.main.usecases.GetUpdateUrlAndSaveConfigsUseCase
import choice.ChoiceRouter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Both routers and dataStore must be bound in the scope to build this use case.
 */
internal class ThemeInteractorFactory : Function2<Scope, ParametersHolder, GetUpdateUrlAndSaveConfigsUseCase> {
  override fun invoke(p1: Scope, p2: ParametersHolder) = GetUpdateUrlAndSaveConfigsUseCase(
      choiceRouter = p1.get<ChoiceRouter>(),
      dataStore = p1.get(),
      navigationRouter = p1.get(),
  )
}
