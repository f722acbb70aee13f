/*
 * Wraps a string flow so collectors get every non-empty value in upstream order, and each collect
 * subscribes upstream again through a new FilteredStringCollector.
 */
package interstitial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredStringFlow(
    private val upstream: Flow<String>
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(FilteredStringCollector(collector))
    }

    class FilteredStringCollector(
        private val collector: FlowCollector<String>
    ) : FlowCollector<String> {

        override suspend fun emit(value: String) {
            // Whitespace-only strings count as non-empty and pass.
            if (value.isNotEmpty()) {
                collector.emit(value)
            }
        }
    }
}
