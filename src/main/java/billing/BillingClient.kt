/*
 * Gives a flow that emits Unit once and completes, carrying no purchase data.
 */
package billing

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/**
 * Stand-in for the store's billing connection, which can't be had here: it connects at once and
 * finds no purchase, so the app stays unpaid.
 */
class BillingClient {
    fun observe(): Flow<Unit> = flowOf(Unit)
}
