package app.di2

import app.ui.settings.StringSettingFlow
import org.koin.core.scope.Scope
import q0.i_2
import vk.a_2

/**
 * Builds a StringSettingFlow over the i_2 binding from the scope.
 */
internal class ClipboardHelperFactory : Function2<Scope, a_2, StringSettingFlow> {
  override fun invoke(p1: Scope, p2: a_2) = StringSettingFlow(
      dataStore = p1.get<i_2>(),
  )
}
