/*
 * Wraps a subscription-status flow so that every status except ACTIVE passes through unchanged and
 * ACTIVE values are dropped. Collecting the outer flow collects the upstream once and sends each
 * value through the inner collector's check.
 */
package app.ads.ironsource

import app.subscription.SubscriptionStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActiveStatusFlow(private val upstream: Flow<SubscriptionStatus>) : Flow<SubscriptionStatus> {

    override suspend fun collect(collector: FlowCollector<SubscriptionStatus>) {
        upstream.collect(ActiveStatusCollector(collector))
    }

    class ActiveStatusCollector(private val downstream: FlowCollector<SubscriptionStatus>) : FlowCollector<SubscriptionStatus> {
        override suspend fun emit(value: SubscriptionStatus) {
            if (value != SubscriptionStatus.ACTIVE) {
                downstream.emit(value)
            }
        }
    }
}
