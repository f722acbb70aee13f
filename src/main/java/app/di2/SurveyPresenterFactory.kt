/*
 * Creates a SurveyPresenter from Analytics and SurveyRepository, both resolved from the Koin
 * scope; Analytics is fetched first, so a missing Analytics definition fails before the repository
 * is built.
 */
package app.di2

import analytics.Analytics
import kotlin.jvm.internal.Lambda
import net.galvivik.helper.subscription.interview.SurveyPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import survey.SurveyRepository

class SurveyPresenterFactory : Lambda<SurveyPresenter>(2), Function2<Scope, ParametersHolder, SurveyPresenter> {
    override fun invoke(scope: Scope, params: ParametersHolder): SurveyPresenter {
        val analytics = scope.get<Analytics>()
        // SurveyRepository is resolved from the same scope; SubscriptionFactory builds that type.
        return SurveyPresenter(analytics = analytics, surveyRepository = scope.get<SurveyRepository>())
    }
}
