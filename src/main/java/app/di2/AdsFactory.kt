/*
 * Builds a StartShowUseCase for Koin: invoke ignores the parameters holder and fills all three
 * constructor arguments from the resolving scope, so a definition for each of the three types must
 * exist there.
 */
package app.di2

import app.feature.HasFeatureUseCase
import app.main.usecases.StartShowUseCase
import app.subscription.SubscriptionProvider
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class AdsFactory : Lambda<StartShowUseCase>(2), Function2<Scope, ParametersHolder, StartShowUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): StartShowUseCase {
        // preferences' type is inferred from the parameter; HasFeatureUseCase and
        // SubscriptionProvider are requested explicitly.
        return StartShowUseCase(
            interstitialRepository = scope.get<HasFeatureUseCase>(),
            subscriptionStatus = scope.get<SubscriptionProvider>(),
            preferences = scope.get()
        )
    }
}
