/*
 * Turns each upstream comma-joined string into the set of its ids, which SetShowedTooltipUseCase
 * extends with a new id.
 */
package app.tooltips

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TooltipsSetFlow(
    private val upstream: Flow<String>,
) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        // toSet removes repeats and keeps first-seen order, so "a,b,a" becomes {a, b}.
        upstream.collect { value -> collector.emit(value.split(",").toSet()) }
    }
}
