/*
 * Keeps the list from the last open call, visible as both items and files. It also keeps a flow of
 * deleted paths, visible as both deletedFiles and removedPaths.
 */
package fileopener

import kotlinx.coroutines.flow.MutableStateFlow
import model.FileItem
import opener.FileOpener

class FileOpenerImpl : FileOpener {
    override val items = mutableListOf<FileItem>()
    override val files: List<FileItem> get() = items
    override val deletedFiles = MutableStateFlow<List<String>>(emptyList())
    override val removedPaths get() = deletedFiles

    override fun open(files: List<FileItem>) {
        // Clearing first means each open call replaces the previous list instead of appending to
        // it.
        items.clear()
        items.addAll(files)
    }
}
