/*
 * Koin definition function that builds a new DarkThemeUseCase on each call from one scope
 * dependency and never reads the parameters. Koin throws if that dependency has no binding.
 */
package app.di2

import app.main.usecases.DarkThemeUseCase
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class DarkThemeUseCaseFactory : Lambda<DarkThemeUseCase>(2), Function2<Scope, ParametersHolder, DarkThemeUseCase> {
    override fun invoke(scope: Scope, params: ParametersHolder): DarkThemeUseCase {
        // The single dependency is resolved by the constructor's parameter type, inferred from
        // context.
        return DarkThemeUseCase(scope.get())
    }
}
