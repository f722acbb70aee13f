/*
 * Creates a ChoiceThemePresenter with Analytics fetched by type, and the theme settings and theme
 * store inferred from its constructor. The parameters argument goes unused.
 */
package app.di2

import analytics.Analytics
import net.galvivik.helper.browser.settings.theme.ChoiceThemePresenter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal class ChoiceThemePresenterFactory : Function2<Scope, ParametersHolder, ChoiceThemePresenter> {
  override fun invoke(scope: Scope, params: ParametersHolder) = ChoiceThemePresenter(
      analytics = scope.get<Analytics>(),
      themeSettings = scope.get(),
      themeStore = scope.get(),
  )
}
