/*
 * Wraps the flow that the presenter's analyticsTracker returns for a status, so that collectors
 * receive that status string instead of Unit values. invoke calls execute only once, and each
 * collection of the StatusFlow collects that same flow again.
 */
package app.signin2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import net.galvivik.helper.subscription.auth.google.SignInPresenter

class GetSubscriptionStatus(private val status: String, private val presenter: SignInPresenter) {
	fun invoke(): GetSubscriptionStatus.StatusFlow {
		val tmpStatus: String = this.status
		val tmpFlow = this.presenter.analyticsTracker.execute(tmpStatus)
		return StatusFlow(
			flow = tmpFlow,
			status = this.status
		)
	}

	// Re-emits the status every time the underlying flow emits
	class StatusFlow(private val flow: Flow<Unit>, private val status: String) : Flow<String> {
		/**
		 * Completion and exceptions of the wrapped flow reach the collector unchanged, because
		 * collect only delegates to it.
		 */
		override suspend fun collect(collector: FlowCollector<String>) {
			flow.collect(
				collector = StatusFlowCollector(
					collector = collector,
					status = status
				)
			)
		}

		class StatusFlowCollector(private val collector: FlowCollector<String>, private val status: String) : FlowCollector<Unit> {
			override suspend fun emit(value: Unit) {
				collector.emit(value = status)
			}
		}
	}
}
