/*
 * Writes the background listening flag for UseCase: each collection of the factory's flow stores
 * the given Boolean and then emits Unit once.
 */
package app.obsatia

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import usecase.UseCase

class BackgroundListeningSource(
    val dataStore: DataStore<Preferences>,
) : UseCase<Boolean, Unit>(1) {

    /**
     * Nothing is written until the flow is collected. Unit comes only after edit returns, and an
     * edit that throws ends the flow without emitting.
     */
    override val flowFactory: (Boolean) -> Flow<Unit> = { enabled ->
        flow { dataStore.edit { preferences ->
            preferences[BACKGROUND_LISTENING_KEY] = enabled
        }; emit(Unit) }
    }

    companion object {
        /**
         * This key is also read by ReadBackgroundListening, where a missing value counts as
         * enabled, so renaming it silently re-enables the feature.
         */
        val BACKGROUND_LISTENING_KEY = booleanPreferencesKey("background_listening")
    }
}
