/*
 * Supplies the Koin definition that always returns a no-op EmptyBannerHost.
 */
package app.inject

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BannerHostFactory {
    val instance = { scope: Scope, parametersHolder: ParametersHolder -> EmptyBannerHost() }
}
