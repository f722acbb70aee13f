/*
 * Reads the stored comma-joined list of shown tooltip ids, or an empty string when the key is
 * unset.
 */
package app.tooltips

import androidx.datastore.preferences.core.Preferences

object IsNeedShowKeyReader : (Preferences) -> String {
    override fun invoke(preferences: Preferences): String {
        return preferences[IsNeedShowTooltipUseCase.showedKey] ?: ""
    }
}
