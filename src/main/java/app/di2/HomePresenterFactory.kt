package app.di2

import net.galvivik.helper.browser.home.HomePresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * All eight arguments are resolved from the scope by type. The parameters holder is ignored, so a
 * missing definition fails at construction.
 */
internal class HomePresenterFactory : (Scope, ParametersHolder) -> HomePresenter {
    override fun invoke(scope: Scope, param: ParametersHolder): HomePresenter {
        return HomePresenter(
            context = scope.get(),
            analytics = scope.get(),
            subscriptionProvider = scope.get(),
            isNeedShowPayInRuPopupUseCaseFlows = scope.get(),
            isNeedShowPayInRuPopupUseCase = scope.get(),
            hasFeatureUseCase = scope.get(),
            chatStore = scope.get(),
            savedInstanceState = scope.get()
        )
    }
}
