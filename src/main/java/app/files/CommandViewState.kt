/*
 * Moxy view-state helpers that wrap a lambda as a view command, choose its replay strategy, record
 * it and apply it to every attached view.
 */
package app.files

import moxy.MvpView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.AddToEndSingleTagStrategy
import moxy.viewstate.strategy.AddToEndStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * Base of the hand-written Moxy view states: each call is recorded as a command under its tag
 * (a later single command replaces an earlier one of the same tag), applied to the attached views
 * and replayed to a view that attaches later.
 */
abstract class CommandViewState<V : MvpView> : MvpViewState<V>() {

    /**
     * Only the latest command with this tag is kept. For example, two calls with the tag "title"
     * leave one command queued for replay.
     */
    protected fun single(tag: String, block: (V) -> Unit) = command(tag, AddToEndSingleTagStrategy::class.java, block)

    /** A command that is kept with all earlier ones of its kind and replayed in order. */
    protected fun added(block: (V) -> Unit) = command("added", AddToEndStrategy::class.java, block)

    /**
     * The command stays queued only while no view has run it, because afterApply removes it once
     * the attached views have applied it.
     */
    protected fun once(tag: String, block: (V) -> Unit) = command(tag, OneExecutionStateStrategy::class.java, block)

    protected fun command(tag: String, strategy: Class<out StateStrategy>, block: (V) -> Unit) {
        // Every command here is of one class, so "the latest of its kind" is the latest of its tag.
        val kind = if (strategy == AddToEndSingleStrategy::class.java) AddToEndSingleTagStrategy::class.java else strategy
        val command = object : ViewCommand<V>(tag, kind) {
            override fun apply(view: V) = block(view)
        }
        // Recording first means a call made with no view attached still replays on the next
        // attach. afterApply runs only after views have applied the command.
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(block)
        viewCommands.afterApply(command)
    }
}
