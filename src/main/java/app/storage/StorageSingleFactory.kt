/*
 * Builds the DownloadStorage singleton from the Context, FileDeleter and PathResolver in the Koin
 * scope. Each get throws if that type has no definition.
 */
package app.storage

import android.content.Context
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import settings.PathResolver
import settings.FileDeleter

internal object StorageSingleFactory : (Scope, ParametersHolder) -> DownloadStorage {

    override fun invoke(scope: Scope, params: ParametersHolder): DownloadStorage {
        return DownloadStorage(
            scope.get<Context>(),
            scope.get<FileDeleter>(),
            scope.get<PathResolver>(),
        )
    }
}
