/*
 * Builds a PayInRuPresenter with its sole dependency, interactor, resolved from the scope.
 * Injection parameters are ignored.
 */
package app.di2

import net.galvivik.helper.subscription.brirebex.PayInRuPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class PayInRuPresenterFactory : (Scope, ParametersHolder) -> PayInRuPresenter {
    override fun invoke(scope: Scope, params: ParametersHolder): PayInRuPresenter {
        return PayInRuPresenter(interactor = scope.get())
    }
}
