/*
 * Koin definition function that builds an AnswerStorage. Its single argument is resolved from the
 * scope by type, and the parameters passed in go unused.
 */
package app.di2

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import survey.AnswerStorage

class AnswerStorageFactory : Lambda<AnswerStorage>(2), Function2<Scope, ParametersHolder, AnswerStorage> {
    override fun invoke(scope: Scope, params: ParametersHolder): AnswerStorage {
        // Builds the AnswerStorage that SurveyPresenterFactory resolves by type.
        return AnswerStorage(scope.get())
    }
}
