/*
 * Keeps one Boolean in Preferences DataStore; setCompleted hands d_2.H the store and a block
 * writing the given value under COMPLETED_KEY.
 */
package survey

import androidx.activity.result.d_2
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Whether the "why not subscribe" survey was completed: the paywall offers it until then. */
class SurveyRepository(private val dataStore: DataStore<Preferences>) {
    /**
     * False until the key is first written; emits on every change of the store, so the same value
     * can repeat.
     */
    fun getFlow(): Flow<Boolean> = dataStore.data.map { it[COMPLETED_KEY] ?: false }

    fun setCompleted(completed: Boolean): Flow<Unit> = d_2.H(dataStore) { it[COMPLETED_KEY] = completed }

    private companion object {
        val COMPLETED_KEY = booleanPreferencesKey("key_subscription_survey_completed")
    }
}
