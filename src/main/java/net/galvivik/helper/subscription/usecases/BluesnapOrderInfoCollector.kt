/*
 * Emits one result per collect: the repository's order info for the stored invoice id and email,
 * with "bluesnap" as the third argument.
 */
package net.galvivik.helper.subscription.usecases

class BluesnapOrderInfoCollector(
    private val useCase: GetBluesnapOrderInfoUseCase,
    private val params: GetBluesnapOrderInfoUseCase.Params
) {
    suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<GetBluesnapOrderInfoUseCase.UseCaseResult>) {
        collector.emit(
            useCase.repository.fetchOrderInfo(params.invoiceId, params.email, "bluesnap")
        )
    }
}
