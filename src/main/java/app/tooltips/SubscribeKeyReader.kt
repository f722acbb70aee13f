/*
 * Provides the raw comma-joined shown-tooltip string, or an empty one when the key is absent, to
 * the subscription flow.
 */
package app.tooltips

import androidx.datastore.preferences.core.Preferences

object SubscribeKeyReader : (Preferences) -> String {
    override fun invoke(preferences: Preferences): String {
        return preferences[IsNeedShowTooltipUseCase.showedKey] ?: ""
    }
}
