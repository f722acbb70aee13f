/*
 * Passes on only feature sets that contain "feature_subscription", unchanged, and drops other sets
 * without ending collection.
 */
package brirebex

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SubscriptionFeatureFlow(private val upstream: Flow<Set<String>>) : Flow<Set<String>> {
    override suspend fun collect(collector: FlowCollector<Set<String>>) {
        upstream.collect {
            if (it.contains("feature_subscription")) {
                collector.emit(it)
            }
        }
    }
}
