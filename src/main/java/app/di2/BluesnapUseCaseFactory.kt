/*
 * Koin factory that builds a GetSubscriptionStatusUseCase from three scope lookups whose types are
 * inferred from the constructor's parameters; the parameters holder is unused.
 */
package app.di2

import kotlin.jvm.internal.Lambda
import net.galvivik.helper.subscription.usecases.GetSubscriptionStatusUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BluesnapUseCaseFactory : Lambda<GetSubscriptionStatusUseCase>(2), Function2<Scope, ParametersHolder, GetSubscriptionStatusUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): GetSubscriptionStatusUseCase {
        // Each get call throws if the scope has no definition for its inferred type, so a missing
        // dependency fails before the use case exists.
        return GetSubscriptionStatusUseCase(
            dataStore = scope.get(),
            bluesnapOrderInfoUseCase = scope.get(),
            subscriptionInfoUseCase = scope.get()
        )
    }
}
