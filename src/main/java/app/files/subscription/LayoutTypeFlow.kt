/*
 * Adapts a flow of stored layout numbers into layout types, converting each value with
 * LayoutType.fromValue in source order as it is collected.
 */
package app.files.subscription

import app.layout.LayoutType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LayoutTypeFlow(private val source: Flow<Int>) : Flow<LayoutType> {
    override suspend fun collect(collector: FlowCollector<LayoutType>) {
        source.collect { value ->
            collector.emit(LayoutType.fromValue(value))
        }
    }
}
