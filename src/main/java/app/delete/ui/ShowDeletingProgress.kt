/*
 * Switches the view into its deleting state so the progress indicator replaces the file name; it
 * emits nothing to the collector.
 */
package app.delete.ui

import kotlinx.coroutines.flow.FlowCollector
import net.galvivik.helper.feature.delete.DeleteFilePresenter

class ShowDeletingProgress(private val presenter: DeleteFilePresenter) {

    suspend operator fun invoke(collector: FlowCollector<Unit>) {
        presenter.viewState.setDeleting(true)
    }
}
