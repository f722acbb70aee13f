/*
 * Creates an IsGeoTierOneUseCase, filling its one constructor argument from the Koin scope by the
 * type that the constructor declares; the parameters are ignored.
 */
package app.di2

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import subscription.geo.IsGeoTierOneUseCase

class PaymentFactory : Lambda<IsGeoTierOneUseCase>(2), Function2<Scope, ParametersHolder, IsGeoTierOneUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): IsGeoTierOneUseCase {
        return IsGeoTierOneUseCase(scope.get())
    }
}
