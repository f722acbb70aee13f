package app.di2

import analytics.Analytics
import net.galvivik.helper.browser.settings.theme.ChoiceThemePresenter
import org.koin.core.scope.Scope
import vk.a_2

/**
 * darkThemeUseCase and themeStore resolve from the types the ChoiceThemePresenter constructor
 * declares.
 */
internal class ChoiceThemePresenterFactory : Function2<Scope, a_2, ChoiceThemePresenter> {
  override fun invoke(p1: Scope, p2: a_2) = ChoiceThemePresenter(
      analytics = p1.get<Analytics>(),
      darkThemeUseCase = p1.get(),
      themeStore = p1.get(),
  )
}
