/*
 * Queues new downloads by inserting one pending row per item in a single insertAll call, then
 * emits one Unit so the collector learns the batch was stored.
 */
package app.downloads.coroutines

import app.model.download.DownloadItem
import app.model.download.DownloadStatus
import download.db.DownloadEntity
import kotlinx.coroutines.flow.FlowCollector
import net.galvivik.helper.lib.downloads.service.DownloadsManager

suspend fun FlowCollector<Unit>.addDownloads(downloadItems: List<DownloadItem>, service: DownloadsManager) {
    // Rows keep the order of downloadItems; an empty list still reaches insertAll and still emits.
    service.database.downloadDao.insertAll(
            downloadItems.map { downloadItem ->
                DownloadEntity(
                        DownloadStatus.PENDING,
                        0L,
                        0L,
                        -1L,
                        downloadItem.url,
                        downloadItem.additionalUrl,
                        downloadItem.domain,
                        downloadItem.name,
                        downloadItem.extension,
                        downloadItem.actionAfter,
                        ""
                )
            }
    )
    emit(Unit)
}
