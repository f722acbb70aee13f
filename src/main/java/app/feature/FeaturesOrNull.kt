/*
 * Reads the saved feature keys, returning null instead of an empty set when none were ever stored.
 */
package app.feature

import androidx.datastore.preferences.core.Preferences

object FeaturesOrNull: (Preferences) -> Set<String>? {
    override fun invoke(preferences: Preferences): Set<String>? {
        return preferences[HasFeatureUseCase.FEATURES_KEY]
    }
}
