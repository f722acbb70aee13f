/*
 * Reads the stored status string, falling back to an empty string when absent.
 */
package app.subscription

import androidx.datastore.preferences.core.Preferences

internal object SubscriptionValueReader {
    val instance = { prefs: Preferences -> prefs[SubscriptionKeys.statusKey] ?: "" }
}
