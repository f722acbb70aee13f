/*
 * Fetches a geo code once from the repository and saves its country part in preferences. That part
 * is the text after the first colon and before the next dot, trimmed, so "geo: RU.x" is saved as
 * "RU".
 */
package subscription.geo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.mapLatest

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import repositories.GeoRepository
import usecase.UseCase

class GetAndSaveGeoUseCase(
    val geoCodeRepository: GeoRepository,
    val preferences: DataStore<Preferences>
) : UseCase<Unit, Unit>() {

    companion object {
        val geoCodeKey: Preferences.Key<String> = stringPreferencesKey("key_geo_code")
    }

    /**
     * The catch comes before mapLatest, so it covers only the fetch. A failure while writing
     * preferences still reaches the collector.
     */
    override val flowFactory: (Unit) -> Flow<Unit> = {
        flow { GetAndSaveGeoSuspendAction(this@GetAndSaveGeoUseCase).invoke(this) }
            .catch { exception ->
                GetAndSaveGeoErrorHandler().invoke(this, exception)
            }
            .mapLatest { geoCode ->
                GetAndSaveGeoEmitter(geoCode, this).invoke()
            }
    }

}
