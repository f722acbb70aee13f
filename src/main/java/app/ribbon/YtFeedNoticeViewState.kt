/*
 * Sends close through the base's command helper with the one-execution strategy.
 */
package app.ribbon

import app.presenter.CommandViewState
import moxy.viewstate.strategy.OneExecutionStateStrategy

class YtFeedNoticeViewState : CommandViewState<YtRibbonNoticeView>(), YtRibbonNoticeView {
    override fun close() = command("close", OneExecutionStateStrategy::class.java) { it.close() }
}
