/*
 * For each preferences update, emits true only when the stored geo code is exactly "RU". An unset
 * code reads as empty and gives false.
 */
package subscription.geo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import usecase.UseCase

/**
 * Проверка принадлежности пользователя к Российской Федерации.
 */
class IsGeoRuUseCase(val preferences: DataStore<Preferences>) : UseCase<Unit, Boolean>() {
    override val flowFactory: (Unit) -> Flow<Boolean> =
        {
            IsGeoRuFlow(preferences.data.map(GeoCodeReader::read))
        }
}
