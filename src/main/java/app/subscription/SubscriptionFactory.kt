/*
 * Builds SubscriptionImpl for Koin. It resolves the feature check and the preferences DataStore
 * from the calling scope, so both must be registered there.
 */
package app.subscription

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import app.feature.HasFeatureUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object SubscriptionFactory {
    val instance = { scope: Scope, parametersHolder: ParametersHolder ->
        val billing: HasFeatureUseCase = scope.get()
        val dataStore: DataStore<Preferences> = scope.get()
        SubscriptionImpl(dataStore, billing)
    }
}
