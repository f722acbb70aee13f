/*
 * Finds every file under the storage root whose extension matches a numeric type code and emits
 * the matches sorted by the current sort type. For each new sort type, flatMapLatest drops any
 * scan still running and starts a fresh flow. That flow walks the whole tree with collectFiles,
 * then filters and sorts the result. The loader is exposed as flowFactory.
 */
package usecases

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import model.FileItem
import usecase.UseCase
import sorting.SortTypeFlowProvider
import app.storage.StorageApi
import utils.ShareUtils

class FilesByConstraintsUseCase(
    private val sortTypeFlowProvider: SortTypeFlowProvider,
    private val storage: StorageApi
) : UseCase<Int, List<FileItem>>(critical = 1) {
    /**
     * Type codes are 1 audio, 2 video, 3 image, and any other value documents, so loader(2) keeps
     * only what ShareUtils reports as video, while loader(0) or loader(7) use the document rule.
     */
    private val loader: (Int) -> Flow<List<FileItem>> = { type ->
        sortTypeFlowProvider.observe().flatMapLatest { sortType ->
             flow {
                 val listFiles = arrayListOf<FileItem>()
                 val matchesType: (String) -> Boolean =
                     when (type) {
                         1 -> ShareUtils::isAudioFile
                         2 -> ShareUtils::isVideoFile
                         3 -> ShareUtils::isImageFile
                         else -> { extension ->
                             extension.lowercase() in listOf("doc", "docx", "xls", "xlsx", "txt", "ppt", "pptx")
                                     || ShareUtils.isDocFile(extension)
                         }
                     }
                 // The scan starts at storage.getDirectory(false) and collects every file before
                 // filtering, so files that do not match are still read.
                 listFiles.collectFiles(File(storage.getDirectory(false)))
                 val listFilesByType =
                     listFiles.filter { fileItem -> matchesType(fileItem.extension) }
                 emit(sortType.sortItems(listFilesByType))
             }
        }
    }

    override val flowFactory: (Int) -> Flow<List<FileItem>> = loader

    /**
     * Recurses depth-first into subdirectories, and a null from listFiles, as for an unreadable
     * folder or a non-directory, adds nothing. Inside apply, name, path and lastModified belong to
     * the File, while add goes to the receiving list.
     */
    private fun ArrayList<FileItem>.collectFiles(directory: File) {
        val children = directory.listFiles()
        if (children != null)
            for (item: File in children)
                item.apply {
                    when {
                        isDirectory -> collectFiles(this)
                        else -> {
                            val extension = this.extension
                            val fileSize = length()
                            // Duration is read only for audio and video extensions, and every
                            // other file gets 0.
                            val duration = when {
                                ShareUtils.isAudioFile(extension)
                                        || ShareUtils.isVideoFile(extension) -> ShareUtils.getMediaDuration(this)
                                else -> 0L
                            }
                            add(FileItem(name, path, extension, lastModified(), fileSize, duration))
                        }
                    }
                }
    }
}
