/*
 * Turns a flow of stored status strings into SubscriptionStatus values. Each collection wraps the
 * downstream collector in a mapping collector.
 */
package app.subscription

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StatusFlow(private val source: Flow<String>) : Flow<SubscriptionStatus> {
    private class StatusFlowCollector(private val collector: FlowCollector<SubscriptionStatus>) : FlowCollector<String> {
        /**
         * The match is exact and case-sensitive, so any other string becomes INACTIVE, including
         * the reader's fallback for a missing key.
         */
        override suspend fun emit(value: String) {
            // The stored value marks an active subscription as "A" or "true"
            val status = when (value) {
                "A", "true" -> SubscriptionStatus.ACTIVE
                else -> SubscriptionStatus.INACTIVE
            }

            collector.emit(status)
        }
    }

    override suspend fun collect(collector: FlowCollector<SubscriptionStatus>) {
        source.collect(StatusFlowCollector(collector))
    }
}
