/*
 * Queues the notice dialog's openUrl and dismissView commands with OneExecutionStateStrategy. Each
 * then runs on the views attached when it is sent and is not replayed later.
 */
package ixnevik

import app.presenter.CommandViewState
import moxy.viewstate.strategy.OneExecutionStateStrategy

class YtVideoNoticeViewState : CommandViewState<YtVideoNoticeView>(), YtVideoNoticeView {
    private val once = OneExecutionStateStrategy::class.java

    override fun openUrl(url: String) = command("openUrl", once) { it.openUrl(url) }
    override fun dismissView() = command("dismissView", once) { it.dismissView() }
}
