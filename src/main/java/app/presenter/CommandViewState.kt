package app.presenter

import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.StateStrategy

/**
 * Base of the hand-written Moxy view states: each view call becomes a command that is queued with
 * its strategy and applied to the attached views.
 */
abstract class CommandViewState<V : MvpView> : MvpViewState<V>() {

    protected fun command(tag: String, strategy: Class<out StateStrategy>, block: (V) -> Unit) {
        val command = object : ViewCommand<V>(tag, strategy) {
            override fun apply(view: V) = block(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(block)
        viewCommands.afterApply(command)
    }
}
