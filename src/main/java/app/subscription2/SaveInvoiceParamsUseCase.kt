package app.subscription2

import androidx.activity.result.d_2
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import usecase.UseCase
import kotlinx.coroutines.flow.Flow

class SaveInvoiceParamsUseCase(private val dataStore: DataStore<Preferences>) :
    UseCase<SaveInvoiceParamsUseCase.Params, Unit>(1) {
    override val flowWithParams: (Params) -> Flow<Unit> = { params ->
        d_2.H(dataStore, SaveParamsEditor(params))
    }

    /**
     * Defaults are empty strings, so saving default Params overwrites both stored values with
     * empty strings.
     */
    data class Params(
        val id: String = "",
        val email: String = ""
    )

    companion object {
        /**
         * Key names are what gets persisted. Renaming them strands stored values, and
         * ContactParamsMapper then returns empty strings.
         */
        val INVOICE_ID_KEY = stringPreferencesKey("key_invoice_id")
        val USER_EMAIL_KEY = stringPreferencesKey("key_user_email")
    }
}
