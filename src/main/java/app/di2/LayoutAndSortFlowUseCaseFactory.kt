package app.di2

import app.files.subscription.LayoutAndSortFlowUseCase
import app.layout.GridFlowProvider
import org.koin.core.scope.Scope
import vk.a_2

/**
 * Creates a new LayoutAndSortFlowUseCase per call; the type of dataStore comes from the
 * constructor parameter.
 */
internal class LayoutAndSortFlowUseCaseFactory : Function2<Scope, a_2, LayoutAndSortFlowUseCase> {
  override fun invoke(p1: Scope, p2: a_2) = LayoutAndSortFlowUseCase(
      gridFlowProvider = p1.get<GridFlowProvider>(),
      dataStore = p1.get(),
  )
}
