/*
 * Builds a TutorialPresenter whose only dependency, analytics, is resolved from the scope.
 * Injection parameters are unused.
 */
package app.di2

import net.galvivik.helper.browser.tutorial.TutorialPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class TutorialPresenterFactory : (Scope, ParametersHolder) -> TutorialPresenter {
    override fun invoke(scope: Scope, params: ParametersHolder): TutorialPresenter {
        return TutorialPresenter(analytics = scope.get())
    }
}
