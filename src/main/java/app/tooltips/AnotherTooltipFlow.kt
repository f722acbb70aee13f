/*
 * Maps each comma-joined id string from upstream to a flag telling whether the given tooltip is
 * one of those ids.
 */
package app.tooltips

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AnotherTooltipFlow(
    private val upstream: Flow<String>,
    private val tooltip: String
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Splitting on commas gives whole ids, so "a,b" with tooltip "b" emits true.
        upstream.collect { value -> collector.emit(value.split(",").toSet().contains(tooltip)) }
    }

}
