/*
 * Implements ChooserView by passing each call to CommandViewState's command, with the method's
 * name as the tag and the strategy class named by the matching ChooserView annotation, so stored
 * commands follow the interface's rules.
 */
package chooser

import app.presenter.CommandViewState
import hi.DownloadOptions
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

class ChooserViewState : CommandViewState<ChooserView>(), ChooserView {
    override fun showItems(items: List<Any>) = command("showItems", AddToEndSingleStrategy::class.java) { it.showItems(items) }
    override fun close() = command("close", OneExecutionStateStrategy::class.java) { it.close() }
    override fun showQualities(content: DownloadOptions) =
        command("showQualities", OneExecutionStateStrategy::class.java) { it.showQualities(content) }
}
