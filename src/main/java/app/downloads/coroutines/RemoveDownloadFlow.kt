/*
 * Builds a flow that runs sendRemoveEvent for the entity; a null entity yields a flow that
 * completes without emitting anything.
 */
package app.downloads.coroutines

import download.db.DownloadEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import net.galvivik.helper.lib.downloads.service.DownloadsManager

fun removeDownloadFlow(entity: DownloadEntity?, service: DownloadsManager): Flow<Unit> {
    return if (entity != null) {
        flow {
            sendRemoveEvent(entity, service)
        }
    } else emptyFlow()
}
