/*
 * Lists the direct children of one directory path as FileItems and emits them sorted by the
 * current sort type. The folder is read again each time the sort type changes. Unlike
 * FilesByConstraintsUseCase, it does not descend into subfolders.
 */
package usecases

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import model.FileItem
import usecase.UseCase
import sorting.SortTypeFlowProvider

class FilesByPathUseCase(
    private val sortTypeFlowProvider: SortTypeFlowProvider
) : UseCase<String, List<FileItem>>(critical = 1) {
    private val loader: (String) -> Flow<List<FileItem>> = { path ->
        sortTypeFlowProvider.observe().flatMapLatest { sortType ->
            flow {
                val listFiles = arrayListOf<FileItem>()
                val file = File(path)
                // When the path is missing or unreadable, listFiles returns null and an empty
                // sorted list is emitted. Directories get the extension "folder" so they can be
                // told apart from files, and no duration is passed.
                file.listFiles()?.forEach { item: File ->
                    val extension = if (item.isDirectory) "folder" else item.extension
                    listFiles.add(
                        FileItem(
                            fileName = item.name,
                            filePath = item.path,
                            extension = extension,
                            lastModified = item.lastModified(),
                            fileSizeInBytes = item.length()
                        )
                    )
                }
                emit(value = sortType.sortItems(listFiles))
            }
        }
    }

    override val flowFactory: (String) -> Flow<List<FileItem>> = loader
}
