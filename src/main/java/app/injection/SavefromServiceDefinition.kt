/*
 * Builds SavefromService as a Retrofit proxy from the Retrofit instance resolved in the calling
 * scope.
 */
package app.injection

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.Retrofit

val SavefromServiceDefinition: Scope.(parametersHolder: ParametersHolder) -> SavefromService
	get() = {
		val retrofit = get<Retrofit>()
		retrofit.create(SavefromService::class.java)
	}
