/*
 * Passes on only InvoiceParams with a non-empty invoiceId, so the empty id sent when no document
 * matches never reaches the save step downstream.
 */
package app.subscription2

import app.subscription2.SaveInvoiceParamsUseCase.InvoiceParams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NonEmptyFilterFlow(
    private val upstream: Flow<InvoiceParams>,
) : Flow<InvoiceParams> {
    override suspend fun collect(collector: FlowCollector<InvoiceParams>) {
        upstream.collect { invoiceParams ->
            if (invoiceParams.invoiceId.isNotEmpty()) {
                collector.emit(invoiceParams)
            }
        }
    }
}
