/*
 * Creates a ChangeDownloadPathPresenter whose Context is fetched by explicit type. Its analytics
 * and settings are resolved from the constructor's parameter types, and lookup parameters are
 * ignored.
 */
package app.di2

import android.content.Context
import net.galvivik.helper.browser.settings.download_path.ChangeDownloadPathPresenter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class ChangeDownloadPathPresenterFactory : Function2<Scope, ParametersHolder, ChangeDownloadPathPresenter> {
  override fun invoke(scope: Scope, params: ParametersHolder) = ChangeDownloadPathPresenter(
      context = scope.get<Context>(),
      analytics = scope.get(),
      settings = scope.get(),
  )
}
