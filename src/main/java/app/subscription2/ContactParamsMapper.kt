/*
 * Turns stored preferences into ContactParams: userId comes from the saved invoice id and
 * userEmail from the saved email, each empty if missing.
 */
package app.subscription2

import androidx.datastore.preferences.core.Preferences

object ContactParamsMapper : (Preferences) -> UserContactSource.ContactParams {
    override fun invoke(prefs: Preferences) = UserContactSource.ContactParams(
        userId = prefs[SaveInvoiceParamsUseCase.INVOICE_ID_KEY] ?: "",
        userEmail = prefs[SaveInvoiceParamsUseCase.USER_EMAIL_KEY] ?: ""
    )
}
