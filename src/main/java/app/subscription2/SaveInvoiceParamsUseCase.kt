/*
 * Persists invoice id and email to DataStore: each InvoiceParams yields a cold flow that, when
 * collected, runs one edit transaction through SaveParamsEditor and then emits Unit to signal
 * completion.
 */
package app.subscription2

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import usecase.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SaveInvoiceParamsUseCase(private val dataStore: DataStore<Preferences>) :
    UseCase<SaveInvoiceParamsUseCase.InvoiceParams, Unit>(1) {
    override val flowFactory: (InvoiceParams) -> Flow<Unit> = { params ->
        flow { dataStore.edit(SaveParamsEditor(params)); emit(Unit) }
    }

    data class InvoiceParams(
        val invoiceId: String = "",
        val email: String = ""
    )

    companion object {
        /**
         * ContactParamsMapper reads these keys back, so changing a key string strands values that
         * were saved earlier.
         */
        val INVOICE_ID_KEY = stringPreferencesKey("key_invoice_id")
        val USER_EMAIL_KEY = stringPreferencesKey("key_user_email")
    }
}
