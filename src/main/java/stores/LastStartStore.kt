/*
 * Writes the time into Preferences DataStore inside a cold flow: nothing is stored until the flow
 * is collected, each collection writes again, and Unit is emitted only after edit has returned.
 */
package stores

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Stores the time of the last start, for the rate-app prompt.
 */
class LastStartStore(private val dataStore: DataStore<Preferences>) {
    operator fun invoke(time: Long): Flow<Unit> = flow {
        dataStore.edit { it[LAST_START_KEY] = time }
        emit(Unit)
    }

    companion object {
        val LAST_START_KEY = longPreferencesKey("key_last_start_time")
    }
}
