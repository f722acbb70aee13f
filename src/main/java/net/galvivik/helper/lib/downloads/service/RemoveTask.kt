/*
 * Acts only when the request being removed owns the current status. Both tracked downloads are
 * then looked up with DownloadResultListener tagged 0 and 1, and the state listener is told to go
 * idle. One Unit is emitted whether or not anything matched.
 */
package net.galvivik.helper.lib.downloads.service

import app.downloads.coroutines.DownloadResultListener
import kotlinx.coroutines.flow.FlowCollector

class RemoveTask(
    private val gateway: DownloadGateway,
    private val downloadId: Long
) : suspend (FlowCollector<Unit>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Unit>) {
        if (gateway.status.id == downloadId) {
            val currentDownloadIndex = gateway.currentDownloadId
            val lastDownloadIndex = gateway.lastDownloadId
            gateway.downloader.getDownload(currentDownloadIndex, DownloadResultListener(gateway, 0))
            gateway.downloader.getDownload(lastDownloadIndex, DownloadResultListener(gateway, 1))
            gateway.stateListener?.invoke(DownloadsManager.DownloadEvent.IdleEvent)
        }
        collector.emit(Unit)
    }
}
