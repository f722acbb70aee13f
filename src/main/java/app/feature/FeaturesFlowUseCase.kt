/*
 * Streams the saved feature keys from preferences, emitting an empty set while none are stored.
 */
package app.feature

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.map
import usecase.UseCase

class FeaturesFlowUseCase(
    private val dataStore: DataStore<Preferences>
): UseCase<Unit, Set<String>>(0) {

    override val flowFactory = { _: Unit ->
        dataStore.data.map(FeaturesOrEmpty)
    }
}
