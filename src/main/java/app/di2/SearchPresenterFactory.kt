package app.di2

import net.galvivik.helper.files.search.SearchPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * All eight dependencies, from context to args, are resolved from the scope.
 * Injection parameters are ignored, so every one must be defined there.
 */
internal class SearchPresenterFactory : (Scope, ParametersHolder) -> SearchPresenter {
    override fun invoke(scope: Scope, params: ParametersHolder): SearchPresenter {
        return SearchPresenter(
            context = scope.get(),
            fileOpener = scope.get(),
            analytics = scope.get(),
            sortingModel = scope.get(),
            storage = scope.get(),
            layoutFlowProvider = scope.get(),
            layoutAndSortFlowUseCase = scope.get(),
            args = scope.get()
        )
    }
}
