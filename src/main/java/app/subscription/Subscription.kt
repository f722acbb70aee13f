package app.subscription

import kotlinx.coroutines.flow.Flow

interface Subscription {
    /**
     * Status may change over time, so callers should keep collecting.
     */
    fun getStatus(): Flow<SubscriptionStatus>
}
