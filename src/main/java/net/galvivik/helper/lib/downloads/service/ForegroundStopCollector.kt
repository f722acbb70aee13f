package net.galvivik.helper.lib.downloads.service

// Cancels all download notifications and takes the service out of the foreground
internal class ForegroundStopCollector(private val service: DownloadsService) {
	/**
	 * stopForeground(true) also removes the service's own foreground notification.
	 */
	suspend fun run() {
		service.getSystemService(android.app.NotificationManager::class.java)!!.cancelAll()
		service.stopForeground(true)
	}
}
