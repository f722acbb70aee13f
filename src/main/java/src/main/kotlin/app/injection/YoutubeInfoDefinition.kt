package app.injection

import net.galvivik.helper.lib.content.usecases.GetInfoFromYoutubeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import q0.i_2

/**
 * Needs both SavefromService and an i_2 to resolve in this scope. Resolution throws if either is
 * missing.
 */
val YoutubeInfoDefinition: Scope.(parametersHolder: ParametersHolder) -> GetInfoFromYoutubeUseCase
	get() = {
		val savefromService = get<SavefromService>()
		val dataStore = get<i_2>()
		GetInfoFromYoutubeUseCase(savefromService, dataStore)
	}
