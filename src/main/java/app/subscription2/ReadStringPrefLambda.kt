package app.subscription2

import androidx.datastore.preferences.core.Preferences
import app.subscription.SubscriptionKeys

// Reads the stored status for SubscribeIsSubscriptionActiveUseCase, empty when none is stored
object ReadStringPrefLambda : (Preferences) -> String {
    /**
     * A missing key gives an empty string, which counts as not active.
     */
    override fun invoke(prefs: Preferences): String = prefs[SubscriptionKeys.statusKey] ?: ""
}
