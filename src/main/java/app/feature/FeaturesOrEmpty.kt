/*
 * Reads the saved feature keys from preferences, giving an empty set when the key is absent.
 */
package app.feature

import androidx.datastore.preferences.core.Preferences

object FeaturesOrEmpty: (Preferences) -> Set<String> {
    override fun invoke(preferences: Preferences): Set<String> {
        return preferences[HasFeatureUseCase.FEATURES_KEY] ?: emptySet()
    }

}
