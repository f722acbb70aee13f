/*
 * Koin definition function: each invoke passes the scope's DataStore of Preferences as the
 * dataStore argument of a new YtDownloadingFlag. The parameters holder is ignored.
 */
package app.di2

import links.YtDownloadingFlag
import org.koin.core.scope.Scope
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import org.koin.core.parameter.ParametersHolder

/**
 * Builds a YtDownloadingFlag over the DataStore binding resolved from scope.
 */
internal class YtDownloadingFlagFactory : Function2<Scope, ParametersHolder, YtDownloadingFlag> {
  override fun invoke(scope: Scope, params: ParametersHolder) = YtDownloadingFlag(
      dataStore = scope.get<DataStore<Preferences>>(),
  )
}
