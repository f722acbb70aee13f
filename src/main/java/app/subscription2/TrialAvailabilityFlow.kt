package app.subscription2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrialAvailabilityFlow(private val upstream: Flow<String>): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect {
            // The trial is available only while none of the known status values is stored
            val trialAvailability = when {
                // Matching is exact and case-sensitive, so "TRUE" or " A" still count as trial
                // available.
                it in listOf("A", "C", "D", "true", "false") -> false
                else -> true
            }
            collector.emit(trialAvailability)
        }
    }
}
