/*
 * Waits 200 ms, recursively deletes each of the presenter's file paths in turn, and then emits a
 * single Unit to signal that deletion has finished.
 */
package app.delete.ui

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import net.galvivik.helper.feature.delete.DeleteFilePresenter

class DeleteFilesCollector(private val presenter: DeleteFilePresenter) {

    suspend operator fun invoke(collector: FlowCollector<Unit>) {
        delay(200L)
        presenter.filePaths.forEach { presenter.deleteRecursively(it) }
        collector.emit(Unit)
    }
}
