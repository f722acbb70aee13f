/*
 * Use case whose flow writes the popup flag as false in DataStore on each collection, then emits
 * one Unit.
 */
package brirebex

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import usecase.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class IsNeedShowPayInRuPopupUseCase(private val preferences: DataStore<Preferences>) : UseCase<Unit, Unit>(0) {
    // Writes false to the popup flag so the popup is not shown again
    private val popupFlowProvider: () -> Flow<Unit> = {
        flow { preferences.edit(ResetPayInRuPopupAction); emit(Unit) }
    }

    /**
     * The Unit input is ignored, and each collection repeats the write.
     */
    override val flowFactory: (Unit) -> Flow<Unit>
        get() = { popupFlowProvider() }

    companion object {
        /**
         * PayInRuFlagDefaultValue reads this key and ResetPayInRuPopupAction writes it.
         */
        val PAY_IN_RU_POPUP_KEY = booleanPreferencesKey("key_pay_in_ru_popup")
    }
}
