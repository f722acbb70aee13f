/*
 * Read-only source of subscription status as a flow.
 */
package app.subscription

import kotlinx.coroutines.flow.Flow

interface SubscriptionProvider {
    val status: Flow<SubscriptionStatus>
}
