/*
 * Builds an IsGeoRuUseCase around one dependency that the Koin scope resolves by the constructor's
 * declared parameter type.
 */
package app.di2

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import subscription.geo.IsGeoRuUseCase

class PurchaseFactory : Lambda<IsGeoRuUseCase>(2), Function2<Scope, ParametersHolder, IsGeoRuUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): IsGeoRuUseCase {
        return IsGeoRuUseCase(scope.get())
    }
}
