/*
 * Pauses both the current and the last download id, so the two parts of a merge stop together. It
 * then records the paused request's id on the status and emits Unit.
 */
package net.galvivik.helper.lib.downloads.service

import kotlinx.coroutines.flow.FlowCollector

class PauseTask(
    private val gateway: DownloadGateway,
    private val downloadId: Long
) : suspend (FlowCollector<Unit>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Unit>) {
        gateway.downloader.pause(gateway.currentDownloadId)
        gateway.downloader.pause(gateway.lastDownloadId)
        gateway.status.id = downloadId
        collector.emit(Unit)
    }
}
