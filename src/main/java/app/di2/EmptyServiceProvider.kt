/*
 * Hands Koin a new ServiceProvider built with no arguments, without reading either the scope or
 * the parameters.
 */
package app.di2

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import services.ServiceProvider

class EmptyServiceProvider : Lambda<ServiceProvider>(2), Function2<Scope, ParametersHolder, ServiceProvider> {
    override fun invoke(scope: Scope, params: ParametersHolder): ServiceProvider {
        return ServiceProvider()
    }
}
