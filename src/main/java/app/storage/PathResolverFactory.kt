/*
 * A Koin definition function that ignores its parameters and builds a PathResolver around the
 * DataStore<Preferences> resolved from the calling scope.
 */
package app.storage

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.PathResolver

internal class PathResolverFactory : (Scope, ParametersHolder) -> PathResolver {

    override fun invoke(scope: Scope, params: ParametersHolder): PathResolver {
        // A new PathResolver per lookup, reading from the DataStore resolved in Koin.
        return PathResolver(scope.get<DataStore<Preferences>>())
    }
}
