/*
 * Builds, per media type, a stream of FileItemsResult that joins MediaStore files with download
 * records. Each MediaStore change reruns the file query, and each file list is checked against
 * stored download paths with that type's extensions through DeleteNonExistentFlow.
 * DownloadedItemsFlow turns that outcome and the latest paths into the result. flatMapLatest at
 * each stage cancels older inner work when newer data arrives.
 */
package app.files.subscription

import android.content.ContentResolver
import android.provider.MediaStore
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import model.FileItem
import usecases.FilesByConstraintsUseCase
import usecase.UseCase
import app.layout.LayoutType
import media.MediaType
import utils.ShareUtils
import app.storage.StorageApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import net.galvivik.helper.lib.downloads.database.Database

class FileItemsWithDownloadsUseCase(

    private val database: Database,
    internal val dataStore: DataStore<Preferences>,
    internal val contentResolver: ContentResolver,
    filesByConstraintsUseCase: FilesByConstraintsUseCase,
    private val mediaObserver: StorageApi

) : UseCase<MediaType, FileItemsWithDownloadsUseCase.FileItemsResult>(1) {

    override val flowFactory: (MediaType) -> Flow<FileItemsResult> = { fileType: MediaType ->

        val contentUris = arrayOf(fileType.getContentUri())

        val directoriesData = mediaObserver
            .observeMediaData(*contentUris)

            .flatMapLatest {

                mediaObserver.release()

                val durationColumn = when (fileType) {
                    MediaType.VIDEO, MediaType.AUDIO -> "duration"
                    MediaType.IMAGE -> ""
                }

                // Images are queried without a duration column
                val baseProjection = arrayOf("_data", "_display_name", "date_modified", "_size")
                // For VIDEO the projection is _data, _display_name, date_modified, _size and
                // duration. For IMAGE only the first four are used, while durationColumn is still
                // passed as an empty string.
                val extraProjection = if (fileType == MediaType.IMAGE) emptyArray<String>() else arrayOf(durationColumn)
                val projection = baseProjection + extraProjection

                // The query is invoked with this flow's collector, so it emits straight into the
                // flow, and it receives the use case itself, whose dataStore and contentResolver
                // are internal.
                flow { MediaFileItemsQuery(
                    useCase = this@FileItemsWithDownloadsUseCase,
                    mediaType = fileType,
                    projection = projection,
                    pathColumn = "_data",
                    nameColumn = "_display_name",
                    dateColumn = "date_modified",
                    sizeColumn = "_size",
                    durationColumn = durationColumn
                )(this) }
            }

        val extensions = when (fileType) {
            MediaType.VIDEO -> ShareUtils.videoExtensions
            MediaType.AUDIO -> ShareUtils.audioExtensions
            MediaType.IMAGE -> ShareUtils.imageExtensions
        }

        val fileExistenceFlow = directoriesData.flatMapLatest { items ->

            database.downloadDao.getFilePathsByExtension(extensions).distinctUntilChanged()
                .flatMapLatest { DeleteNonExistentFlow(items = items, useCase = this)(it) }
        }

        val downloadsFlow = database.downloadDao.getFilePathsByExtension(extensions).distinctUntilChanged()

        val downloadsDataFlow = combine(fileExistenceFlow, downloadsFlow) { files, paths -> files to paths }

        downloadsDataFlow.flatMapLatest { DownloadedItemsFlow(this)(it) }
    }

    /**
     * The delete runs only when the flow is collected, then Unit is emitted once, and each new
     * collection deletes again.
     */
    internal fun deleteNonexistentDownloads(paths: Set<String>): Flow<Unit> = flow {
        database.downloadDao.deleteSuccessfulByPaths(paths)
        emit(Unit)
    }

    internal fun MediaType.getContentUri() = when (this) {
        MediaType.VIDEO -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        MediaType.AUDIO -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        MediaType.IMAGE -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
    }

    data class FileItemsResult(
        val items: List<FileItem>,
        val layoutType: LayoutType,
        val newPaths: Set<String>
    ) {
        /**
         * Prints the prefix Result rather than the class name.
         */
        override fun toString() = "Result(items=$items, layoutType=$layoutType, newPaths=$newPaths)"
    }
}
