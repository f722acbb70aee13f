/*
 * Produces a GetAndSaveGeoUseCase, resolving its orderInfoGateway and dataStore from the scope by
 * inferred type. Injection parameters go unused.
 */
package app.di2

import subscription.geo.GetAndSaveGeoUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PurchaseModelFactory : (Scope, ParametersHolder) -> GetAndSaveGeoUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): GetAndSaveGeoUseCase {
        return GetAndSaveGeoUseCase(
            orderInfoGateway = scope.get(),
            dataStore = scope.get()
        )
    }
}
