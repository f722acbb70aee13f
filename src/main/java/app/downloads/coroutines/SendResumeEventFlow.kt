/*
 * Flow-collector extension that logs an app_download_resume analytics event with the entity's url
 * domain, total size, extension and action after, then emits one Unit. If logEvent throws, nothing
 * is emitted.
 */
package app.downloads.coroutines

import download.db.DownloadEntity
import kotlinx.coroutines.flow.FlowCollector
import net.galvivik.helper.lib.downloads.service.DownloadsManager
import utils.ActivityUtils

suspend fun FlowCollector<Unit>.sendResumeEvent(entity: DownloadEntity, service: DownloadsManager) {
    service.analytics.logEvent(
        "app_download_resume",
        mapOf(
            "domain" to ActivityUtils.getDomain(entity.url),
            "file_size" to entity.totalSize,
            "file_format" to entity.extension,
            "action_after" to entity.actionAfter
        )
    )
    emit(Unit)
}
