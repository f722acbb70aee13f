/*
 * Builds a FilesDownloadsPresenter from six dependencies, all resolved from the scope by inferred
 * type. The injection parameters go unused, so the scope must define every one.
 */
package app.di2

import net.galvivik.helper.files.children.downloads.FilesDownloadsPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class FilesDownloadsPresenterFactory : (Scope, ParametersHolder) -> FilesDownloadsPresenter {
    override fun invoke(scope: Scope, params: ParametersHolder): FilesDownloadsPresenter {
        return FilesDownloadsPresenter(
            context = scope.get(),
            fileOpener = scope.get(),
            fileSource = scope.get(),
            storage = scope.get(),
            viewSettings = scope.get(),
            analytics = scope.get()
        )
    }
}
