/*
 * Builds the LayoutAndSortFlowUseCase from the GridFlowProvider binding, used as its layout
 * repository, and a settings store resolved from the constructor's parameter type.
 */
package app.di2

import app.files.subscription.LayoutAndSortFlowUseCase
import app.layout.GridFlowProvider
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class LayoutAndSortFlowUseCaseFactory : Function2<Scope, ParametersHolder, LayoutAndSortFlowUseCase> {
  override fun invoke(scope: Scope, params: ParametersHolder) = LayoutAndSortFlowUseCase(
      layoutRepository = scope.get<GridFlowProvider>(),
      settingsStore = scope.get(),
  )
}
