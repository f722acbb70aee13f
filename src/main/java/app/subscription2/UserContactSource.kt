/*
 * Exposes stored contact details as a use case with no input: ContactParamsMapper maps each
 * DataStore snapshot, so a fresh ContactParams arrives whenever preferences change.
 */
package app.subscription2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import usecase.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class UserContactSource(private val dataStore: DataStore<Preferences>) :
    UseCase<Unit, UserContactSource.ContactParams>(0) {
    override val flowFactory: (Unit) -> Flow<ContactParams> = {
        dataStore.data.map(ContactParamsMapper)
    }

    data class ContactParams(
        val userId: String,
        val userEmail: String
    )
}
