/*
 * Runs the presenter's analyticsTracker with the status and replaces each emission with that same
 * status, so SubscriptionStatusHandler still receives the original value.
 */
package app.signin

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import net.galvivik.helper.subscription.auth.another.SignInEmailPresenter

class SubscriptionStatusLoader(private val presenter: SignInEmailPresenter) {
    fun load(status: String): Flow<String> {
        return presenter.analyticsTracker
            .execute(status)
            .map { status }
    }
}
