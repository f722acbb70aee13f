/*
 * Koin definition giving each request an IntentFactory bound to the requesting scope.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal val IntentFactoryDefinition = { scope: Scope, _: ParametersHolder ->
    IntentFactory(scope = scope)
}
