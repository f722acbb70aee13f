/*
 * Turns each DataStore preferences snapshot into the stored status string, empty when unset, and
 * lets ActiveStatusFlow map it, so only "A" or "true" yield true.
 */
package app.subscription2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import usecase.UseCase

class SubscribeIsSubscriptionActiveUseCase(private val dataStore: DataStore<Preferences>) : UseCase<Unit, Boolean>(0) {
    override val flowFactory: (Unit) -> Flow<Boolean> = {
        val statusFlow = dataStore.data.map { ReadStringPrefLambda(it) }
        // Return dedicated Flow implementation
        ActiveStatusFlow(statusFlow)
    }
}
