/*
 * Preference key under which the subscription status string is stored.
 */
package app.subscription

import androidx.datastore.preferences.core.stringPreferencesKey

internal object SubscriptionKeys {
    val statusKey = stringPreferencesKey("key_subscription_status")
}
