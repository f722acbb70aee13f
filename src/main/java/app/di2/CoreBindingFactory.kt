/*
 * Builds IsNeedShowPayInRuPopupUseCase with its one dependency, dataStore, resolved from the scope
 * by type. Injection parameters are unused.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import brirebex.IsNeedShowPayInRuPopupUseCase

internal class CoreBindingFactory : (Scope, ParametersHolder) -> IsNeedShowPayInRuPopupUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): IsNeedShowPayInRuPopupUseCase {
        return IsNeedShowPayInRuPopupUseCase(dataStore = scope.get())
    }
}
