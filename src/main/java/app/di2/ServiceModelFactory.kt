/*
 * Builds IsNeedShowPayInRuPopupUseCaseFlows, resolving its four dependencies, dataStore,
 * activeStatusFlowProvider, featuresFlowUseCase and isGeoRuUseCase, from the scope by inferred
 * type. Injection parameters are unused.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import brirebex.IsNeedShowPayInRuPopupUseCaseFlows

internal class ServiceModelFactory : (Scope, ParametersHolder) -> IsNeedShowPayInRuPopupUseCaseFlows {
    override fun invoke(scope: Scope, params: ParametersHolder): IsNeedShowPayInRuPopupUseCaseFlows {
        return IsNeedShowPayInRuPopupUseCaseFlows(
            dataStore = scope.get(),
            activeStatusFlowProvider = scope.get(),
            featuresFlowUseCase = scope.get(),
            isGeoRuUseCase = scope.get()
        )
    }
}
