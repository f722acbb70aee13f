package app.di2

import analytics.Analytics
import net.galvivik.helper.browser.settings.SettingsPresenter
import org.koin.core.scope.Scope
import vk.a_2

/**
 * storageApi is resolved by the type the SettingsPresenter constructor declares for it.
 */
internal class SettingsPresenterFactory : Function2<Scope, a_2, SettingsPresenter> {
  override fun invoke(p1: Scope, p2: a_2) = SettingsPresenter(
      analytics = p1.get<Analytics>(),
      storageApi = p1.get(),
  )
}
