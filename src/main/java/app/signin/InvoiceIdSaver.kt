/*
 * Passes a status through a flow, first sending it with the fixed invoice id to the presenter's
 * purchaseGateway when the status is non-empty.
 */
package app.signin

import app.subscription2.SaveInvoiceParamsUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import net.galvivik.helper.subscription.auth.another.SignInEmailPresenter

class InvoiceIdSaver(
    private val presenter: SignInEmailPresenter,
    private val invoiceId: String
) {
    /**
     * Each gateway emission is replaced by the input status, so later steps can chain on it; an
     * empty status skips the gateway and is emitted exactly once.
     */
    fun save(status: String): Flow<String> {
        return if (status.isNotEmpty()) {
            val inParams = SaveInvoiceParamsUseCase.InvoiceParams(
                status,
                invoiceId
            )
            presenter.purchaseGateway
                .execute(inParams)
                .map { status }
        } else {
            flowOf(status)
        }
    }
}
