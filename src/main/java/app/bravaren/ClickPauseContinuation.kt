/*
 * Completion callback taking a flow collector and an optional cause. It ignores both and tells the
 * download menu presenter's view state to show the pause error.
 */
package app.bravaren

import kotlinx.coroutines.flow.FlowCollector
import net.galvivik.helper.files.downloads.menu.DownloadMenuPresenter

class ClickPauseContinuation(private val presenter: DownloadMenuPresenter) :
    suspend (FlowCollector<*>, Throwable?) -> Unit {
    override suspend fun invoke(
        flowCollector: FlowCollector<*>,
        cause: Throwable?
    ) {
        presenter.viewState.showPauseError()
    }
}
