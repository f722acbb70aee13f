/*
 * Returns the stored geo code, or an empty string when unset.
 */
package subscription.geo

import androidx.datastore.preferences.core.Preferences

object GeoCodeReader {
    fun read(preferences: Preferences): String {
        return preferences[GetAndSaveGeoUseCase.geoCodeKey] ?: ""
    }
}
