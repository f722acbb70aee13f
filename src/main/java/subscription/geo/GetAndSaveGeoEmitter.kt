package subscription.geo

import androidx.activity.result.d_2
import androidx.datastore.preferences.core.MutablePreferences

import ge.p_2

/**
 * Класс для сохранения кода геолокации в настройках.
 */
class GetAndSaveGeoEmitter(private val geoCode: String, useCase: GetAndSaveGeoUseCase) {
    private val geoUseCase: GetAndSaveGeoUseCase = useCase

    /**
     * Сохраняет код геолокации в настройках.
     */
    suspend operator fun invoke() {
        d_2.H(
            geoUseCase.preferences,
            GetAndSaveGeoEditor(geoCode)
        )
    }

    /**
     * Writes only the extracted code under geoCodeKey and overwrites any earlier value.
     */
    class GetAndSaveGeoEditor(private val geoCode: String) : (MutablePreferences) -> Unit {
        override operator fun invoke(mutablePreferences: MutablePreferences) {
            // Выделяет код страны из полученной строки
            val geo : String = geoCode.run {
                // The raw string is stored only in this cut-down form, never in full.
                p_2.E0(p_2.C0(p_2.z0(this, ":"), ".")).toString()
            }
            mutablePreferences[GetAndSaveGeoUseCase.geoCodeKey] = geo
        }
    }
}
