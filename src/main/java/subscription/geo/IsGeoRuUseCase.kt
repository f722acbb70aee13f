package subscription.geo

import kotlinx.coroutines.flow.Flow

import androidx.activity.result.d_2
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

import usecase.UseCase

/**
 * Проверка принадлежности пользователя к Российской Федерации.
 */
class IsGeoRuUseCase(val preferences: DataStore<Preferences>) : UseCase<Boolean>() {
    /**
     * Each call creates a new IsGeoRuFlow over the stored code, read through GeoCodeReader.
     */
    override val flow: () -> Flow<Boolean> =
        {
            IsGeoRuFlow(d_2.C(preferences, GeoCodeReader::read))
        }
}
