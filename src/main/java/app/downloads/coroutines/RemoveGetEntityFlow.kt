/*
 * Emits the download row looked up by id as a nullable value, for callers to check before acting.
 */
package app.downloads.coroutines

import download.db.DownloadEntity
import kotlinx.coroutines.flow.FlowCollector
import net.galvivik.helper.lib.downloads.service.DownloadsManager

suspend fun FlowCollector<DownloadEntity?>.emitRemoveEntity(service: DownloadsManager, id: Long) {
    emit(service.database.downloadDao.getById(id))
}
