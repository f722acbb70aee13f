/*
 * Builds a ChooserPresenter with context and analytics from the scope and the bundle from
 * injection parameters, so callers must pass one or params.get() fails.
 */
package app.di2

import net.galvivik.helper.browser.chooser.ChooserPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class ChooserPresenterFactory : (Scope, ParametersHolder) -> ChooserPresenter {
    override fun invoke(scope: Scope, params: ParametersHolder): ChooserPresenter {
        return ChooserPresenter(
            context = scope.get(),
            analytics = scope.get(),
            bundle = params.get()
        )
    }
}
