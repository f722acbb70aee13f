/*
 * Forwards only false values from the upstream Boolean flow and drops every true value.
 */
package brirebex

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FalseFilterFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect {
            if (!it) {
                collector.emit(it)
            }
        }
    }
}
