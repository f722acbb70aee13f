/*
 * Filters contacts from the upstream flow and forwards each passing one unchanged and in order;
 * rejected contacts are dropped silently, with no signal sent downstream.
 */
package app.subscription2

import app.subscription2.UserContactSource.ContactParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ValidInfoFilterFlow(
    private val upstream: Flow<ContactParams>,
) : Flow<ContactParams> {
    override suspend fun collect(collector: FlowCollector<ContactParams>) {
        upstream.collect { contactParams ->
            // Only contacts that have an e-mail but no user id yet
            if (contactParams.userEmail.isNotEmpty() && contactParams.userId.isEmpty()) {
                collector.emit(contactParams)
            }
        }
    }
}
