/*
 * Reads the popup flag from preferences, and a missing key counts as true.
 */
package brirebex

import androidx.datastore.preferences.core.Preferences

object PayInRuFlagDefaultValue : (Preferences) -> Boolean {
    override fun invoke(it: Preferences): Boolean {
        return it[IsNeedShowPayInRuPopupUseCase.PAY_IN_RU_POPUP_KEY] ?: true
    }
}
