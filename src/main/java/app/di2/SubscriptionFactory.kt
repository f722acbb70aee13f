/*
 * Produces the SurveyRepository that SurveyPresenterFactory requests, building it from one scope
 * dependency resolved by the constructor's parameter type.
 */
package app.di2

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import survey.SurveyRepository

class SubscriptionFactory : Lambda<SurveyRepository>(2), Function2<Scope, ParametersHolder, SurveyRepository> {
    override fun invoke(scope: Scope, params: ParametersHolder): SurveyRepository {
        return SurveyRepository(scope.get())
    }
}
