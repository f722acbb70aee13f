/*
 * Emits true for each upstream id string that does not list the given tooltip, marking it as still
 * needing to be shown.
 */
package app.tooltips

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IsNeedShowTooltipFlow(
    private val upstream: Flow<String>,
    private val tooltip: String,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // The negated check means "a,b" with tooltip "c" yields true, and with tooltip "a" yields
        // false.
        upstream.collect { value -> collector.emit(value.split(",").toSet().contains(tooltip).not()) }
    }
}
