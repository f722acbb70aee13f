/*
 * Chains the subscription steps: eligible contacts feed an invoice id lookup by e-mail, the id is
 * paired with that e-mail, empty ids are dropped, and the rest go to SaveInvoiceParamsUseCase.
 * Each flatMapLatest cancels its previous inner flow when a newer upstream value arrives.
 */
package app.subscription2

import app.subscription2.SaveInvoiceParamsUseCase.InvoiceParams
import usecase.UseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map

class SubscriptionInfoFlowFactory(
    private val subscriptionSource: UserContactSource,
    private val invoiceIdSource: InvoiceIdFlowProvider,
    private val orderSource: SaveInvoiceParamsUseCase,
) : UseCase<Unit, Unit>(0) {
    /**
     * The Unit argument is ignored, and each call builds a fresh chain starting from
     * subscriptionSource.execute().
     */
    override val flowFactory: (Unit) -> Flow<Unit> = {
        subscriptionSource.execute()
            .let { upstream -> ValidInfoFilterFlow(upstream) }
            .flatMapLatest { contactParams ->
                invoiceIdSource.execute(contactParams.userEmail)
                    .map { invoiceId ->
                        InvoiceParams(invoiceId, contactParams.userEmail)
                    }
            }
            .let { upstream -> NonEmptyFilterFlow(upstream) }
            .flatMapLatest { invoiceParams ->
                orderSource.execute(invoiceParams)
            }
    }
}
