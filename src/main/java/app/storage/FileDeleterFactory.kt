/*
 * A Koin definition function: it resolves the Preferences DataStore from the given scope and wraps
 * it in a new FileDeleter, ignoring the parameters holder.
 */
package app.storage

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.FileDeleter

internal class FileDeleterFactory : (Scope, ParametersHolder) -> FileDeleter {

    override fun invoke(scope: Scope, params: ParametersHolder): FileDeleter {
        // Registered as factory: each lookup creates a new FileDeleter over the resolved
        // DataStore.
        return FileDeleter(scope.get<DataStore<Preferences>>())
    }
}
