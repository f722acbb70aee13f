package player

import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Moxy view state written by hand: each call becomes a command that is queued before it is
 * applied, so a view that attaches later replays it (one-execution commands are dropped once run).
 */
abstract class CommandViewState<V : MvpView> : MvpViewState<V>() {
    protected fun command(tag: String, oneExecution: Boolean = false, action: (V) -> Unit) {
        val strategy = if (oneExecution) OneExecutionStateStrategy::class.java else AddToEndSingleStrategy::class.java
        val command = object : ViewCommand<V>(tag, strategy) {
            override fun apply(view: V) = action(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(action)
        viewCommands.afterApply(command)
    }
}
