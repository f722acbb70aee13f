/*
 * Creates a ConvertProgressUseCase backed by the scope's v_2 binding. The a_2 argument is ignored.
 */
package app.di2

import app.convert.di.ConvertProgressUseCase
import org.koin.core.scope.Scope
import vk.a_2
import w1.v_2

internal class ParserFactory : Function2<Scope, a_2, ConvertProgressUseCase> {
  override fun invoke(scope: Scope, params: a_2) = ConvertProgressUseCase(
      orderRepository = scope.get<v_2>(),
  )
}
