/*
 * Maps each emission of the EDITORS_SURVEY flag to whether the survey should be offered. A
 * disabled flag maps to false without touching the store.
 */
package chat

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.feature.FeatureFlag
import app.feature.HasFeatureUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Whether home offers the editors survey: true once, while the EDITORS_SURVEY feature is on; the
 * offer is stored so it is not repeated.
 */
class EditorsSurveyOffer(private val features: HasFeatureUseCase, private val dataStore: DataStore<Preferences>) {

    fun observe(): Flow<Boolean> = features.observe(FeatureFlag.EDITORS_SURVEY).map { enabled ->
        var offer = false
        // Reads and sets the stored flag in one transaction. The first enabled emission gives true
        // and every later one gives false, even if the feature is turned off and on again.
        if (enabled) dataStore.edit { offer = it[OFFERED_KEY] != true; it[OFFERED_KEY] = true }
        offer
    }

    companion object {
        val OFFERED_KEY = booleanPreferencesKey("key_editors_survey_offered")
    }
}
