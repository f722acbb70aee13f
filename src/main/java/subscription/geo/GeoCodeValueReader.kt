/*
 * Returns the geo code under the shared key, or an empty string.
 */
package subscription.geo

import androidx.datastore.preferences.core.Preferences

object GeoCodeValueReader {
    fun read(it: Preferences) =
        it[GetAndSaveGeoUseCase.geoCodeKey] ?: ""
}
