/*
 * Base view whose close command, marked OneExecution, is delivered once and is not replayed to a
 * view that attaches again.
 */
package veldetor

import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

interface OneExecutionView: MvpView {
    @OneExecution
    fun close()
}
