/*
 * Emits trial availability: InvoiceIdMapper maps each DataStore snapshot to the stored status
 * string, and TrialAvailabilityFlow turns that string into a Boolean.
 */
package app.subscription2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import usecase.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class IsTrialAvailableUseCase(private val dataStore: DataStore<Preferences>) :
    UseCase<Unit, Boolean>(0) {
    override val flowFactory: (Unit) -> Flow<Boolean> = {
        TrialAvailabilityFlow(dataStore.data.map(InvoiceIdMapper))
    }
}
