/*
 * Koin definition that creates a new AssetServer each time it is invoked.
 */
package app.injection

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val WebSessionDefinition: Scope.(parametersHolder: ParametersHolder) -> AssetServer
	get() = {
		AssetServer()
	}
