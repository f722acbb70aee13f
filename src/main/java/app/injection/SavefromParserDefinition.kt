package app.injection

import net.galvivik.helper.lib.content.usecases.ParseFromSavefromUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlinx.serialization.json.Json

/**
 * Resolution throws unless a Json definition is reachable from this scope.
 */
val SavefromParserDefinition: Scope.(parametersHolder: ParametersHolder) -> ParseFromSavefromUseCase
	get() = {
		val jsonDefaults = get<Json>()
		ParseFromSavefromUseCase(jsonDefaults)
	}
