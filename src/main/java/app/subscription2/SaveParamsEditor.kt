/*
 * Writes both InvoiceParams fields into a DataStore edit and overwrites earlier values; empty
 * strings are stored as values rather than removing the keys.
 */
package app.subscription2

import androidx.datastore.preferences.core.MutablePreferences

class SaveParamsEditor(private val params: SaveInvoiceParamsUseCase.InvoiceParams) :
    (MutablePreferences) -> Unit {
    override fun invoke(prefs: MutablePreferences) {
        prefs[SaveInvoiceParamsUseCase.INVOICE_ID_KEY] = params.invoiceId
        prefs[SaveInvoiceParamsUseCase.USER_EMAIL_KEY] = params.email
    }
}
