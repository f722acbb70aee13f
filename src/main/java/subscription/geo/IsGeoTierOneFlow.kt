package subscription.geo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Поток, сообщающий, входит ли код геолокации в список стран Tier One.
 */
class IsGeoTierOneFlow(private val source: Flow<String>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        /**
         * Преобразует код страны в признак принадлежности к списку Tier One.
         */
        class IsGeoTierOneFlowCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<String> {
            override suspend fun emit(value: String) {
                // Exact, case-sensitive match against tierOneCountryCodes. Example: "DE" gives
                // true, while "de" and an empty code give false.
                downstream.emit(IsGeoTierOneUseCase.tierOneCountryCodes.find { it == value } != null)
            }
        }

        source.collect(IsGeoTierOneFlowCollector(collector))
    }
}
