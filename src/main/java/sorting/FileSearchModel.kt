/*
 * Each distinct sort type starts a fresh walk of the storage tree; flatMapLatest cancels the flow
 * of the previous walk when a newer type arrives, and flowOn runs the walk and the sorting on the
 * IO dispatcher instead of the collector's.
 */
package sorting

import app.storage.StorageApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import model.FileItem
import java.io.File

/**
 * The device's files whose name holds the query (case ignored), from the storage root down, in the
 * stored sort order; a new sort type scans again (another setting's change does not).
 */
class FileSearchModel(
    private val sortTypeFlowProvider: SortTypeFlowProvider,
    private val storage: StorageApi
) {
    fun search(query: String): Flow<List<FileItem>> =
        sortTypeFlowProvider.observe().distinctUntilChanged().flatMapLatest { sortType ->
            flow {
                // The list is built in full before its one emission; an empty query matches every
                // file, and "mp" matches "Clip.MP4".
                val found = File(storage.getDirectory(false)).walkTopDown()
                    .filter { it.isFile && it.name.contains(query, ignoreCase = true) }
                    .map { FileItem(it.name, it.path, it.extension, it.lastModified(), it.length()) }
                    .toList()
                emit(sortType.sortItems(found))
            }.flowOn(Dispatchers.IO)
        }
}
