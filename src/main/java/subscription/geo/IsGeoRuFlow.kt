package subscription.geo

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Поток, сообщающий, равен ли код геолокации «RU».
 */
class IsGeoRuFlow(private val source: Flow<String>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {

        /**
         * Передаёт дальше результат сравнения кода геолокации с «RU».
         */
        class IsGeoRuFlowCollector(private val downstream: FlowCollector<Boolean>) : FlowCollector<String> {
            // Переопределяем метод emit
            override suspend fun emit(value: String) {
                // The comparison is exact and case-sensitive, so "ru" gives false. Each source
                // value yields one Boolean, without deduplication.
                downstream.emit(value == "RU")
            }
        }

        source.collect(IsGeoRuFlowCollector(collector))
    }
}
