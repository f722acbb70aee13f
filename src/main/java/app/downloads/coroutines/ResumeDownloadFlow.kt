/*
 * Builds a flow that runs sendResumeEvent for the entity; a null entity yields a single Unit,
 * unlike removeDownloadFlow's empty flow.
 */
package app.downloads.coroutines

import download.db.DownloadEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import net.galvivik.helper.lib.downloads.service.DownloadsManager

fun resumeDownloadFlow(entity: DownloadEntity?, service: DownloadsManager): Flow<Unit> {
    return if (entity != null) {
        flow {
            sendResumeEvent(entity, service)
        }
    } else flowOf(Unit)
}
