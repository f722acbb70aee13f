package subscription.geo

import kotlinx.coroutines.flow.FlowCollector

/**
 * Получает код геолокации из репозитория и передаёт его в поток.
 */
class GetAndSaveGeoSuspendAction(private val geoUseCase: GetAndSaveGeoUseCase) {
    /**
     * Emits exactly one value. Repository exceptions reach the catch in GetAndSaveGeoUseCase.
     */
    suspend fun invoke(emit: FlowCollector<String>) {
        emit.emit(geoUseCase.geoCodeRepository.getGeoCode())
    }
}
