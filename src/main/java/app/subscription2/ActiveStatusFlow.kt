package app.subscription2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Maps the stored status string to whether the subscription is active
class ActiveStatusFlow(private val source: Flow<String>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Only "A" and "true" mean active. Anything else, including empty, is false.
        source.collect { status -> collector.emit(status == "A" || status == "true") }
    }
}
