/*
 * Narrows the base command call to a yes-or-no choice between two Moxy strategies.
 */
package player

import moxy.MvpView
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * The player's view states on the shared Moxy view-state base: a command is kept for a view that
 * attaches later, unless it runs once.
 */
abstract class CommandViewState<V : MvpView> : app.files.CommandViewState<V>() {
    /**
     * command("close", true) runs under OneExecutionStateStrategy, and command("showTitle") runs
     * under AddToEndSingleStrategy.
     */
    protected fun command(tag: String, oneExecution: Boolean = false, action: (V) -> Unit) =
        command(tag, if (oneExecution) OneExecutionStateStrategy::class.java else AddToEndSingleStrategy::class.java, action)
}
