/*
 * For each preferences update, emits whether the stored geo code exactly matches a listed country
 * code. An unset code reads as empty and gives false.
 */
package subscription.geo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import usecase.UseCase

class IsGeoTierOneUseCase(val preferences: DataStore<Preferences>) : UseCase<Unit, Boolean>() {
    companion object {
        val tierOneCountryCodes = listOf("CN", "NL", "DE", "FR")
    }
    override val flowFactory: (Unit) -> Flow<Boolean> =
        { IsGeoTierOneFlow(preferences.data.map(GeoCodeValueReader::read)) }
}
