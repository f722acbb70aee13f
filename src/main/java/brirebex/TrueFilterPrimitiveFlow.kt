/*
 * Same logic as TrueFilterFlow: it forwards true values, and false values are dropped without
 * ending collection.
 */
package brirebex

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrueFilterPrimitiveFlow(private val upstream: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect {
            if (it) {
                collector.emit(it)
            }
        }
    }
}
