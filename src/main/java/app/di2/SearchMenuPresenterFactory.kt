package app.di2

import net.galvivik.helper.files.search.menu.SearchMenuPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * args is the only dependency, so the scope must define it.
 */
internal class SearchMenuPresenterFactory : (Scope, ParametersHolder) -> SearchMenuPresenter {
    override fun invoke(scope: Scope, params: ParametersHolder): SearchMenuPresenter {
        return SearchMenuPresenter(args = scope.get())
    }
}
