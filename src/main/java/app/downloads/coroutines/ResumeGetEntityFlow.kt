/*
 * Emits the download row fetched by id as a nullable value, the same lookup as emitRemoveEntity.
 */
package app.downloads.coroutines

import download.db.DownloadEntity
import kotlinx.coroutines.flow.FlowCollector
import net.galvivik.helper.lib.downloads.service.DownloadsManager

suspend fun FlowCollector<DownloadEntity?>.emitResumeEntity(service: DownloadsManager, id: Long) {
    emit(service.database.downloadDao.getById(id))
}
