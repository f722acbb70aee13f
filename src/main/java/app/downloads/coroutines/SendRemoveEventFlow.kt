/*
 * Logs an app_download_delete analytics event describing the entity's size, format and follow-up
 * action, then emits one Unit to signal completion.
 */
package app.downloads.coroutines

import download.db.DownloadEntity
import kotlinx.coroutines.flow.FlowCollector
import net.galvivik.helper.lib.downloads.service.DownloadsManager
import utils.ActivityUtils

suspend fun FlowCollector<Unit>.sendRemoveEvent(entity: DownloadEntity, service: DownloadsManager) {
    // Domain is derived from the entity URL when the event is logged.
    val domain = ActivityUtils.getDomain(entity.url)
    service.analytics.logEvent(
        "app_download_delete",
        mapOf(
            "domain" to domain,
            "file_size" to entity.totalSize,
            "file_format" to entity.extension,
            "action_after" to entity.actionAfter
        )
    )
    emit(Unit)
}
