/*
 * Relays close through CommandViewState's once, tagged close.
 */
package cloudsui

import app.files.CommandViewState
import veldetor.OneExecutionView

class OneExecutionViewState : CommandViewState<OneExecutionView>(), OneExecutionView {
    override fun close() = once("close") { it.close() }
}
