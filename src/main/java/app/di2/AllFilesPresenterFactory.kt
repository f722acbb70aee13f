/*
 * Builds an AllFilesPresenter for Koin, taking all six constructor arguments from the scope by
 * their inferred types and ignoring injection parameters.
 */
package app.di2

import net.galvivik.helper.files.children.allfiles.AllFilesPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AllFilesPresenterFactory : (Scope, ParametersHolder) -> AllFilesPresenter {
    override fun invoke(scope: Scope, params: ParametersHolder): AllFilesPresenter {
        // Each scope.get() fails if the scope has no definition of that type.
        return AllFilesPresenter(
            context = scope.get(),
            fileOpener = scope.get(),
            filesByPathUseCase = scope.get(),
            storage = scope.get(),
            layoutAndSortFlowUseCase = scope.get(),
            analytics = scope.get()
        )
    }
}
