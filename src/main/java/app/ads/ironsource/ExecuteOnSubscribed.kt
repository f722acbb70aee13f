/*
 * Runs the stored action for any status it receives and ignores the value itself.
 */
package app.ads.ironsource

import app.subscription.SubscriptionStatus

class ExecuteOnSubscribed(private val action: () -> Unit) {

    suspend operator fun invoke(status: SubscriptionStatus) {
        action()
    }
}
