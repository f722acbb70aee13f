package app.di2

import app.main.usecases.ThemeStore
import org.koin.core.scope.Scope
import q0.i_2
import vk.a_2

/**
 * i_2 is named explicitly so Koin resolves that exact binding.
 */
internal class ThemeStoreFactory : Function2<Scope, a_2, ThemeStore> {
  override fun invoke(p1: Scope, p2: a_2) = ThemeStore(
      dataStore = p1.get<i_2>(),
  )
}
