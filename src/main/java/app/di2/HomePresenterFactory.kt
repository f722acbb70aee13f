package app.di2

import net.galvivik.helper.browser.home.HomePresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * All eight arguments are resolved from the scope by type; the Bundle comes from the fragment's
 * parametersOf, which Koin looks in when the scope has no definition of it.
 */
internal class HomePresenterFactory : (Scope, ParametersHolder) -> HomePresenter {
    override fun invoke(scope: Scope, param: ParametersHolder): HomePresenter {
        return HomePresenter(
            context = scope.get(),
            analytics = scope.get(),
            subscriptionRepository = scope.get(),
            purchaseRepository = scope.get(),
            trafficRepository = scope.get(),
            featureFlags = scope.get(),
            editorsSurveyOffer = scope.get(),
            bundle = scope.get()
        )
    }
}
