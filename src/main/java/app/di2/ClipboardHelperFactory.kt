/*
 * Registers a factory whose only job is to wrap the preferences DataStore in a StringSettingFlow.
 * It reads nothing from the parameters holder.
 */
package app.di2

import app.ui.settings.StringSettingFlow
import org.koin.core.scope.Scope
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import org.koin.core.parameter.ParametersHolder

/**
 * Builds a StringSettingFlow over the DataStore binding from the scope.
 */
internal class ClipboardHelperFactory : Function2<Scope, ParametersHolder, StringSettingFlow> {
  override fun invoke(scope: Scope, params: ParametersHolder) = StringSettingFlow(
      preferences = scope.get<DataStore<Preferences>>(),
  )
}
