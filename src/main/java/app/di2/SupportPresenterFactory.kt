package app.di2

import android.content.Context
import net.galvivik.helper.browser.settings.support.SupportPresenter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class SupportPresenterFactory : Function2<Scope, ParametersHolder, SupportPresenter> {
  /**
   * Context, clipboardManager and clipboardHelper must all be resolvable in this scope.
   */
  override fun invoke(p1: Scope, p2: ParametersHolder) = SupportPresenter(
      context = p1.get<Context>(),
      clipboard = p1.get(),
      infoSource = p1.get(),
  )
}
