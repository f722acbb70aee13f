package app.storage

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.SourceResolver

internal class SourceResolverFactory : (Scope, ParametersHolder) -> SourceResolver {

    override fun invoke(scope: Scope, params: ParametersHolder): SourceResolver {
        // Registered as factory: each lookup creates a new SourceResolver over the resolved
        // DataStore.
        return SourceResolver(scope.get<DataStore<Preferences>>())
    }
}
