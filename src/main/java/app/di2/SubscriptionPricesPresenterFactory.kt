package app.di2

import net.galvivik.helper.subscription.SubscriptionPricesPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * All nine dependencies, including both geo checks and ironSource, come from the scope.
 * savedInstanceState must also be defined there, or construction fails.
 */
internal class SubscriptionPricesPresenterFactory :
    (Scope, ParametersHolder) -> SubscriptionPricesPresenter {
    override fun invoke(scope: Scope, params: ParametersHolder): SubscriptionPricesPresenter {
        return SubscriptionPricesPresenter(
            context = scope.get(),
            savedInstanceState = scope.get(),
            analytics = scope.get(),
            featuresFlowUseCase = scope.get(),
            isGeoRuUseCase = scope.get(),
            isGeoTierOneUseCase = scope.get(),
            ironSource = scope.get(),
            surveyRepository = scope.get(),
            subscriptionProvider = scope.get()
        )
    }
}
