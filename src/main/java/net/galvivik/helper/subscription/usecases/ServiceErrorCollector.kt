/*
 * Emits one fixed "Service error" Failure whatever the cause; the cause is not read.
 */
package net.galvivik.helper.subscription.usecases

class ServiceErrorCollector {
    suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<GetBluesnapOrderInfoUseCase.UseCaseResult>, cause: Throwable) {
        collector.emit(GetBluesnapOrderInfoUseCase.UseCaseResult.Failure("Service error"))
    }
}
