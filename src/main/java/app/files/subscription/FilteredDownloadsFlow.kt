/*
 * Narrows each list from an upstream downloads flow to the entries whose path passes the
 * predicate. Every collect subscribes to upstream anew, wrapping the downstream collector in a
 * FilteringCollector.
 */
package app.files.subscription

import download.db.DownloadEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FilteredDownloadsFlow(

    private val upstream: Flow<List<DownloadEntity>>,
    private val predicate: (String) -> Boolean

) : Flow<List<DownloadEntity>> {

    override suspend fun collect(collector: FlowCollector<List<DownloadEntity>>) {

        val filteringCollector = FilteringCollector(
            collector = collector,
            predicate = predicate
        )

        upstream.collect(filteringCollector)
    }
}


private class FilteringCollector(

    private val collector: FlowCollector<List<DownloadEntity>>,
    private val predicate: (String) -> Boolean

) : FlowCollector<List<DownloadEntity>> {

    /**
     * Keeps no state between lists; a list with no matches is still emitted, as an empty list.
     */
    override suspend fun emit(value: List<DownloadEntity>) {
        collector.emit(value.filter { download ->
            predicate(download.path)
        })
    }
}
