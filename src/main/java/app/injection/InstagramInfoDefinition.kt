/*
 * Koin definition that builds the Instagram info use case around the SavefromService resolved from
 * the calling scope.
 */
package app.injection

import net.galvivik.helper.lib.content.usecases.GetInfoFromInstagramUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val InstagramInfoDefinition: Scope.(parametersHolder: ParametersHolder) -> GetInfoFromInstagramUseCase
	get() = {
		val savefromService = get<SavefromService>()
		GetInfoFromInstagramUseCase(savefromService)
	}
