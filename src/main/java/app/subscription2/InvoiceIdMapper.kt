/*
 * Reads the value under the subscription status key, giving an empty string when nothing is
 * stored.
 */
package app.subscription2

import androidx.datastore.preferences.core.Preferences
import app.subscription.SubscriptionKeys

object InvoiceIdMapper : (Preferences) -> String {
    override fun invoke(prefs: Preferences) =
        prefs[SubscriptionKeys.statusKey] ?: ""
}
