/*
 * Acts as a flow producer. It updates the presenter's shared selectedFiles set, then emits one
 * rebuilt display item per file.
 */
package allfiles

import kotlinx.coroutines.flow.FlowCollector
import net.galvivik.helper.files.children.allfiles.BaseFilesPresenter
import model.FileItem

internal class SelectedLayoutCollector(
    private val presenter: BaseFilesPresenter,
    private val position: Int,
    private val selectAll: Boolean,
) : suspend (FlowCollector<List<Any?>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<List<Any?>>) {
        // This is null when position is outside the list, for example -1, and then nothing is
        // toggled.
        val item = presenter.files.filterIndexed { index, _ -> index == position }.lastOrNull()
        val selectedFiles = presenter.selectedFiles
        // Toggles the selection of the file at the given position
        if (item != null) {
            val path = item.path
            if (selectedFiles.contains(path)) {
                selectedFiles.remove(path)
            } else {
                selectedFiles.add(path)
            }
        }
        val items = ArrayList<Any?>(presenter.files.size)
        for (file: FileItem in presenter.files) {
            // This runs after the toggle, so with selectAll a file just deselected at position is
            // added back.
            if (selectAll) {
                selectedFiles.add(file.path)
            }
            items.add(presenter.createFileItem(file))
        }
        collector.emit(items)
    }
}
