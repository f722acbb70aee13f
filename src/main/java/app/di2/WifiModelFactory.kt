/*
 * Builds a WifiModel from the scope's dataStore and wifiManager, both resolved by inferred type,
 * and ignores injection parameters.
 */
package app.di2

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import wifi.WifiModel

internal class WifiModelFactory : (Scope, ParametersHolder) -> WifiModel {
    override fun invoke(scope: Scope, params: ParametersHolder): WifiModel {
        return WifiModel(
            dataStore = scope.get(),
            wifiManager = scope.get()
        )
    }
}
