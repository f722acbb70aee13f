/*
 * Deletes the download row with the given id, then emits one Unit to signal completion.
 */
package app.downloads.coroutines

import kotlinx.coroutines.flow.FlowCollector
import net.galvivik.helper.lib.downloads.service.DownloadsManager

suspend fun FlowCollector<Unit>.removeEntity(service: DownloadsManager, id: Long) {
    service.database.downloadDao.delete(id)
    emit(Unit)
}
