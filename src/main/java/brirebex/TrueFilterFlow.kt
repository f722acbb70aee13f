/*
 * Forwards only true values from the upstream Boolean flow, and collection continues until
 * upstream ends.
 */
package brirebex

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrueFilterFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect {
            if (it) {
                collector.emit(it)
            }
        }
    }
}
