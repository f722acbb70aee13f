package app.di2

import net.galvivik.helper.subscription.SubscriptionPricesPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * All dependencies, including both geo checks and ironSource, come from the scope; the bundle is
 * the fragment's arguments, handed in as the parameter.
 */
internal class SubscriptionPricesPresenterFactory :
    (Scope, ParametersHolder) -> SubscriptionPricesPresenter {
    override fun invoke(scope: Scope, params: ParametersHolder): SubscriptionPricesPresenter {
        return SubscriptionPricesPresenter(
            context = scope.get(),
            bundle = params.get(),
            analytics = scope.get(),
            featuresRepository = scope.get(),
            subscriptionRepository = scope.get(),
            proRepository = scope.get(),
            trialPolicy = scope.get(),
            preferences = scope.get(),
            billingStatusProvider = scope.get()
        )
    }
}
