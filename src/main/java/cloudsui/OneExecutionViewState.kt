package cloudsui

import net.galvivik.helper.main.CommandViewState
import veldetor.OneExecutionView

class OneExecutionViewState : CommandViewState<OneExecutionView>(), OneExecutionView {
    override fun close() = once("close") { it.close() }
}
