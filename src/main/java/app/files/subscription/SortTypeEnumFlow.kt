/*
 * Maps each stored sort name to the SortType of exactly that name using valueOf, emitting one
 * value for each source value in order.
 */
package app.files.subscription

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import model.SortType

class SortTypeEnumFlow(
    private val source: Flow<String>
) : Flow<SortType> {
    override suspend fun collect(collector: FlowCollector<SortType>) {
        source.collect { value ->
            collector.emit(SortType.valueOf(value))
        }
    }
}
