/*
 * Filters a subscription status flow so collectors see every status except ACTIVE, in upstream
 * order.
 */
package interstitial

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.subscription.SubscriptionStatus

class ActiveStatusFlow(
    private val upstream: Flow<SubscriptionStatus>
) : Flow<SubscriptionStatus> {

    override suspend fun collect(collector: FlowCollector<SubscriptionStatus>) {
        // Each collect starts a separate upstream collection, and the wrapper forwards kept values
        // without buffering, so emission suspends until downstream handles it.
        upstream.collect(ActiveStatusCollector(collector))
    }

    class ActiveStatusCollector(
        private val collector: FlowCollector<SubscriptionStatus>
    ) : FlowCollector<SubscriptionStatus> {

        override suspend fun emit(value: SubscriptionStatus) {
            if (value != SubscriptionStatus.ACTIVE) {
                collector.emit(value)
            }
        }
    }
}
