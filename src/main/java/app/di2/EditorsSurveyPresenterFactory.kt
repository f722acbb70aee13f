/*
 * Builds an EditorsSurveyPresenter whose only dependency, analytics, is resolved from the scope.
 * Injection parameters are ignored, so callers pass nothing.
 */
package app.di2

import net.galvivik.helper.browser.editorssurvey.EditorsSurveyPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EditorsSurveyPresenterFactory : (Scope, ParametersHolder) -> EditorsSurveyPresenter {
    override fun invoke(scope: Scope, params: ParametersHolder): EditorsSurveyPresenter {
        return EditorsSurveyPresenter(analytics = scope.get())
    }
}
