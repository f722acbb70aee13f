/*
 * Emits nothing on error, so the flow ends without saving anything.
 */
package subscription.geo

import kotlinx.coroutines.flow.FlowCollector

class GetAndSaveGeoErrorHandler {
    suspend operator fun invoke(emit: FlowCollector<String>, throwable: Throwable) {
        // Ошибки получения геолокации игнорируются
    }
}
