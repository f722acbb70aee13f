package app.di2

import links.LinkParser
import org.koin.core.scope.Scope
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import org.koin.core.parameter.ParametersHolder

/**
 * Builds a LinkParser over the DataStore binding resolved from scope.
 */
internal class LinkParserFactory : Function2<Scope, ParametersHolder, LinkParser> {
  override fun invoke(scope: Scope, params: ParametersHolder) = LinkParser(
      dataStore = scope.get<DataStore<Preferences>>(),
  )
}
