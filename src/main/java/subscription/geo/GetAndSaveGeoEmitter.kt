package subscription.geo

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit

/**
 * Класс для сохранения кода геолокации в настройках.
 */
class GetAndSaveGeoEmitter(private val geoCode: String, useCase: GetAndSaveGeoUseCase) {
    private val geoUseCase: GetAndSaveGeoUseCase = useCase

    /**
     * Сохраняет код геолокации в настройках.
     */
    suspend operator fun invoke() {
        geoUseCase.preferences.edit(GetAndSaveGeoEditor(geoCode))
    }

    /**
     * Writes only the extracted code under geoCodeKey and overwrites any earlier value.
     */
    class GetAndSaveGeoEditor(private val geoCode: String) : (MutablePreferences) -> Unit {
        override operator fun invoke(mutablePreferences: MutablePreferences) {
            // Выделяет код страны из полученной строки
            val geo : String = geoCode.run {
                // The raw string is stored only in this cut-down form, never in full.
                substringAfter(":").substringBefore(".").trim()
            }
            mutablePreferences[GetAndSaveGeoUseCase.geoCodeKey] = geo
        }
    }
}
