package app.di2

import analytics.Analytics
import net.galvivik.helper.browser.settings.theme.ChoiceThemePresenter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * darkThemeUseCase and themeStore resolve from the types the ChoiceThemePresenter constructor
 * declares.
 */
internal class ChoiceThemePresenterFactory : Function2<Scope, ParametersHolder, ChoiceThemePresenter> {
  override fun invoke(p1: Scope, p2: ParametersHolder) = ChoiceThemePresenter(
      analytics = p1.get<Analytics>(),
      themeSettings = p1.get(),
      themeStore = p1.get(),
  )
}
