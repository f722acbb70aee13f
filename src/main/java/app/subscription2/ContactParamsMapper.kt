package app.subscription2

import androidx.datastore.preferences.core.Preferences

object ContactParamsMapper : (Preferences) -> UserContactSource.Params {
    /**
     * Reads the keys SaveInvoiceParamsUseCase writes; a missing key yields an empty string.
     */
    override fun invoke(prefs: Preferences) = UserContactSource.Params(
        id = prefs[SaveInvoiceParamsUseCase.INVOICE_ID_KEY] ?: "",
        email = prefs[SaveInvoiceParamsUseCase.USER_EMAIL_KEY] ?: ""
    )
}
