/*
 * Koin definition function that builds a SubscribeBadgesStatesUseCase, passing the scope lookup as
 * the named database argument. The parameters holder is never read.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.main.usecases.SubscribeBadgesStatesUseCase

/**
 * The repository gets whatever database the scope resolves for that parameter type.
 */
internal class SubscribeBadgesStatesUseCaseFactory : (Scope, ParametersHolder) -> SubscribeBadgesStatesUseCase {
    override fun invoke(scope: Scope, params: ParametersHolder): SubscribeBadgesStatesUseCase {
        return SubscribeBadgesStatesUseCase(database = scope.get())
    }
}
