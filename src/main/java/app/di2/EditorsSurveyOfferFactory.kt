/*
 * Koin definition function, both a Kotlin Lambda of arity 2 and a Function2. It builds an
 * EditorsSurveyOffer from two scope lookups and never reads the parameters.
 */
package app.di2

import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import chat.EditorsSurveyOffer

class EditorsSurveyOfferFactory : Lambda<EditorsSurveyOffer>(2), Function2<Scope, ParametersHolder, EditorsSurveyOffer> {
    override fun invoke(scope: Scope, params: ParametersHolder): EditorsSurveyOffer {
        // Both arguments are untyped lookups, resolved by their parameter types in order.
        return EditorsSurveyOffer(scope.get(), scope.get())
    }
}
