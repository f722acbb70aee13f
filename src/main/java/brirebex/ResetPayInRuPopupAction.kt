/*
 * Edit block for DataStore.edit that sets the popup flag key to false.
 */
package brirebex

import androidx.datastore.preferences.core.MutablePreferences

object ResetPayInRuPopupAction : (MutablePreferences) -> Unit {
    override fun invoke(it: MutablePreferences) {
        it[IsNeedShowPayInRuPopupUseCase.Companion.PAY_IN_RU_POPUP_KEY] = false
    }
}
