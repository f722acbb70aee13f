package app.di2

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import stores.HistoryStore

class HistoryFactory : Lambda<HistoryStore>(2), Function2<Scope, ParametersHolder, HistoryStore> {
    override fun invoke(scope: Scope, params: ParametersHolder): HistoryStore {
        // Single constructor dependency, resolved from the scope by its inferred type.
        return HistoryStore(scope.get())
    }
}
