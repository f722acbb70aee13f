/*
 * Creates a LastStartStore, resolving its single constructor argument from the Koin scope by the
 * type that the constructor declares.
 */
package app.di2

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import stores.LastStartStore

class HistoryFactory : Lambda<LastStartStore>(2), Function2<Scope, ParametersHolder, LastStartStore> {
    override fun invoke(scope: Scope, params: ParametersHolder): LastStartStore {
        return LastStartStore(scope.get())
    }
}
