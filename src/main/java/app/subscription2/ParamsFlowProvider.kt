/*
 * Writes the given status string into the preferences DataStore under SubscriptionKeys.statusKey
 * each time the built flow is collected.
 */
package app.subscription2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.subscription.SubscriptionKeys
import usecase.UseCase

class ParamsFlowProvider(private val dataStore: DataStore<Preferences>) : UseCase<String, Unit>(1) {
    override val flowFactory: (String) -> Flow<Unit> = { params ->
        // Stores the given status and emits once the write is done
        flow {
            dataStore.edit { prefs -> prefs[SubscriptionKeys.statusKey] = params }
            // Runs only after edit returns, so a collector receiving Unit knows the status is
            // persisted.
            emit(Unit)
        }
    }
}
