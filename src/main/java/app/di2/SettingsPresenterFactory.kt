/*
 * Creates a SettingsPresenter with Analytics fetched by type and its settings dependency inferred
 * from the constructor. Lookup parameters are not read.
 */
package app.di2

import analytics.Analytics
import net.galvivik.helper.browser.settings.SettingsPresenter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class SettingsPresenterFactory : Function2<Scope, ParametersHolder, SettingsPresenter> {
  override fun invoke(scope: Scope, params: ParametersHolder) = SettingsPresenter(
      analytics = scope.get<Analytics>(),
      settings = scope.get(),
  )
}
