package app.di2

import android.content.Context
import net.galvivik.helper.browser.settings.support.SupportPresenter
import org.koin.core.scope.Scope
import vk.a_2

internal class SupportPresenterFactory : Function2<Scope, a_2, SupportPresenter> {
  /**
   * Context, clipboardManager and clipboardHelper must all be resolvable in this scope.
   */
  override fun invoke(p1: Scope, p2: a_2) = SupportPresenter(
      context = p1.get<Context>(),
      clipboardManager = p1.get(),
      clipboardHelper = p1.get(),
  )
}
