/*
 * Builds a QualityPresenter with five dependencies from the scope. The bundle is taken from the
 * injection parameters, so the caller must supply one through parametersOf.
 */
package app.di2

import net.galvivik.helper.browser.quality.QualityPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class QualityPresenterFactory : (Scope, ParametersHolder) -> QualityPresenter {
    override fun invoke(scope: Scope, params: ParametersHolder): QualityPresenter {
        return QualityPresenter(
            context = scope.get(),
            analytics = scope.get(),
            preferences = scope.get(),
            statusProvider = scope.get(),
            adController = scope.get(),
            bundle = params.get()
        )
    }
}
