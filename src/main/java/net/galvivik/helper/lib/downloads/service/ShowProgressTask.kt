/*
 * Publishes a copy of the gateway's current status on its status flow.
 */
package net.galvivik.helper.lib.downloads.service

class ShowProgressTask(
    private val gateway: DownloadGateway
) {

    suspend fun run() {
        val newStatus = gateway.status.copy()
        gateway.statusFlow.emit(newStatus)
    }

}
