package net.galvivik.helper.main

import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * Base of the hand-written Moxy view states: each call is queued as a command under its strategy
 * and applied to the attached views (what moxy-compiler would generate).
 */
abstract class CommandViewState<V : MvpView> : MvpViewState<V>() {

    protected fun once(tag: String, block: (V) -> Unit) =
        command(tag, OneExecutionStateStrategy::class.java, block)

    protected fun single(tag: String, block: (V) -> Unit) =
        command(tag, AddToEndSingleStrategy::class.java, block)

    private fun command(tag: String, strategy: Class<out StateStrategy>, block: (V) -> Unit) {
        val command = object : ViewCommand<V>(tag, strategy) {
            override fun apply(view: V) = block(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(block)
        viewCommands.afterApply(command)
    }
}
