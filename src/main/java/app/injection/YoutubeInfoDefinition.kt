package app.injection

import net.galvivik.helper.lib.content.usecases.GetInfoFromYoutubeUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/**
 * Needs both SavefromService and a DataStore to resolve in this scope. Resolution throws if either is
 * missing.
 */
val YoutubeInfoDefinition: Scope.(parametersHolder: ParametersHolder) -> GetInfoFromYoutubeUseCase
	get() = {
		val savefromService = get<SavefromService>()
		val dataStore = get<DataStore<Preferences>>()
		GetInfoFromYoutubeUseCase(savefromService, dataStore)
	}
