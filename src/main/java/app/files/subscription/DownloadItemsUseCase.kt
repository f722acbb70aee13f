/*
 * For one media type, streams every download from the database and keeps those whose path matches
 * that type. It then re-emits them reordered by status through GroupedDownloadsFlow.
 * DownloadsByTypeMapper pulls one status group out of the grouped map.
 */
package app.files.subscription

import usecase.UseCase
import app.model.download.DownloadStatus
import media.MediaType
import download.db.DownloadEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import net.galvivik.helper.lib.downloads.database.Database

class DownloadItemsUseCase(private val database: Database) : UseCase<MediaType, List<DownloadEntity>>(1) {

    override val flowFactory: (MediaType) -> Flow<List<DownloadEntity>> = { fileType: MediaType ->

        val filteredDownloads = FilteredDownloadsFlow(
            upstream = database.downloadDao.getAll(),
            predicate = when (fileType) {
                MediaType.VIDEO -> IsVideoPredicate
                MediaType.AUDIO -> IsAudioPredicate
                MediaType.IMAGE -> IsImagePredicate
            }
        )

            .distinctUntilChanged()

        GroupedDownloadsFlow(filteredDownloads)
    }

    internal object DownloadsByTypeMapper {

        fun groupOf(
            status: DownloadStatus,
            groupedDownloads: Map<DownloadStatus, List<DownloadEntity>>
        ): List<DownloadEntity> {
            // A status with no downloads yields an empty list, so an absent group adds nothing
            // when the groups are joined.
            return groupedDownloads[status] ?: emptyList()
        }
    }
}
