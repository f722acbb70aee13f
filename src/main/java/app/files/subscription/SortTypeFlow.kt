/*
 * Converts a flow of sort type names into SortType values by name lookup, emitting each result as
 * the source emits it.
 */
package app.files.subscription

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.SortType

class SortTypeFlow(private val source: Flow<String>) : Flow<SortType> {
    override suspend fun collect(collector: FlowCollector<SortType>) {
        source.collect { value ->
            collector.emit(SortType.valueOf(value))
        }
    }
}
