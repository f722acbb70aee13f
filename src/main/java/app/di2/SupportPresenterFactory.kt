/*
 * Creates a SupportPresenter with Context fetched by explicit type. Its clipboard and info source
 * are resolved from the constructor's parameter types, and lookup parameters are ignored.
 */
package app.di2

import android.content.Context
import net.galvivik.helper.browser.settings.support.SupportPresenter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class SupportPresenterFactory : Function2<Scope, ParametersHolder, SupportPresenter> {
  override fun invoke(scope: Scope, params: ParametersHolder) = SupportPresenter(
      context = scope.get<Context>(),
      clipboard = scope.get(),
      infoSource = scope.get(),
  )
}
