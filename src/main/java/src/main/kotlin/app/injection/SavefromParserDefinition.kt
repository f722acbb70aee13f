package app.injection

import net.galvivik.helper.lib.content.usecases.ParseFromSavefromUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import qe.a_2

/**
 * Resolution throws unless an a_2 definition is reachable from this scope.
 */
val SavefromParserDefinition: Scope.(parametersHolder: ParametersHolder) -> ParseFromSavefromUseCase
	get() = {
		val jsonDefaults = get<a_2>()
		ParseFromSavefromUseCase(jsonDefaults)
	}
