/*
 * Reorders each emitted download list into a fixed status sequence: RUNNING, CONVERTING,
 * PREPARING, PENDING, PAUSED, then ERROR. GroupingCollector regroups every emission from scratch,
 * with no state kept between lists.
 */
package app.files.subscription

import app.files.subscription.DownloadItemsUseCase.DownloadsByTypeMapper
import app.model.download.DownloadStatus
import download.db.DownloadEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class GroupedDownloadsFlow(

    private val upstream: Flow<List<DownloadEntity>>

) : Flow<List<DownloadEntity>> {

    override suspend fun collect(collector: FlowCollector<List<DownloadEntity>>) {

        val groupingCollector = GroupingCollector(collector)

        upstream.collect(groupingCollector)
    }
}


private class GroupingCollector(

    private val collector: FlowCollector<List<DownloadEntity>>

) : FlowCollector<List<DownloadEntity>> {

    override suspend fun emit(value: List<DownloadEntity>) {

        // Grouping keeps encounter order inside each status, so running, converting, preparing and
        // errored entries stay in upstream order.
        val groupedDownloads = value.groupByTo(destination = mutableMapOf()) { download ->
            download.status
        }

        val runningDownloads = DownloadsByTypeMapper.groupOf(
            status = DownloadStatus.RUNNING,
            groupedDownloads = groupedDownloads
        )

        val convertingDownloads = DownloadsByTypeMapper.groupOf(
            status = DownloadStatus.CONVERTING,
            groupedDownloads = groupedDownloads
        )

        val processingDownloads = runningDownloads + convertingDownloads

        val preparingDownloads = DownloadsByTypeMapper.groupOf(
            status = DownloadStatus.PREPARING,
            groupedDownloads = groupedDownloads
        )

        val activeDownloads = processingDownloads + preparingDownloads

        // Only the pending and paused groups are sorted, both by ascending createdAt.
        val pendingDownloads = DownloadsByTypeMapper.groupOf(
            status = DownloadStatus.PENDING,
            groupedDownloads = groupedDownloads
        ).sortedWith(PendingComparator)

        val pausedDownloads = DownloadsByTypeMapper.groupOf(
            status = DownloadStatus.PAUSED,
            groupedDownloads = groupedDownloads
        ).sortedWith(PausedComparator)

        val erroredDownloads = DownloadsByTypeMapper.groupOf(
            status = DownloadStatus.ERROR,
            groupedDownloads = groupedDownloads
        )

        val scheduledDownloads = activeDownloads + pendingDownloads

        val inactiveDownloads = scheduledDownloads + pausedDownloads

        // Statuses other than these six are never read from the map, so such downloads are left
        // out. Example: ERROR a, RUNNING b, PENDING c at createdAt 5 and PENDING d at createdAt 2
        // give b, d, c, a.
        val downloads = inactiveDownloads + erroredDownloads

        collector.emit(downloads)
    }
}
