/*
 * Renders the stored features string set in sorted order, e.g. {b, a} becomes "[a, b]"; an absent
 * key gives an empty string.
 */
package app.ui.settings

import androidx.datastore.preferences.core.Preferences
import app.feature.HasFeatureUseCase
import kotlin.collections.toSortedSet

object StringSetFormatter : (Preferences) -> String {
    override fun invoke(preferences: Preferences): String {
        return preferences[HasFeatureUseCase.FEATURES_KEY]?.toSortedSet()?.toString() ?: ""
    }
}
