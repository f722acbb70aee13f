/*
 * Handles a delete in two steps. FileDeletedFlow, a flow body, trims the presenter's file and
 * selection lists and then emits once. FileDeletedHandler, given that Unit, leaves select mode and
 * redraws.
 */
package allfiles

import kotlinx.coroutines.flow.FlowCollector
import net.galvivik.helper.files.children.allfiles.BaseFilesPresenter

/** Drops the deleted paths from the presenter's files and selection, then emits once. */
class FileDeletedFlow(
    private val deletedFiles: List<String>,
    private val presenter: BaseFilesPresenter,
) : suspend (FlowCollector<Unit>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Unit>) {
        presenter.files.removeAll { it.path in deletedFiles }
        presenter.selectedFiles.removeAll(deletedFiles.toSet())
        // The emit comes after both lists are trimmed, so whatever runs on it sees the lists
        // without the deleted paths.
        collector.emit(Unit)
    }
}

/** Leaves select mode and redraws the list without the deleted files. */
class FileDeletedHandler(private val presenter: BaseFilesPresenter) : suspend (Unit) -> Unit {
    override suspend fun invoke(unit: Unit) {
        presenter.disableSelectMode()
        presenter.updateLayoutByType()
    }
}
