package app.di2

import net.galvivik.helper.files.FilesPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Seven dependencies come from the scope, savedInstanceState among them. Anything passed as
 * parameters is ignored, so a missing definition fails construction.
 */
internal class FilesPresenterFactory : (Scope, ParametersHolder) -> FilesPresenter {
    override fun invoke(scope: Scope, params: ParametersHolder): FilesPresenter {
        return FilesPresenter(
            context = scope.get(),
            layoutFlowProvider = scope.get(),
            layoutAndSortFlowUseCase = scope.get(),
            hasFeatureUseCase = scope.get(),
            analytics = scope.get(),
            subscriptionProvider = scope.get(),
            savedInstanceState = scope.get()
        )
    }
}
