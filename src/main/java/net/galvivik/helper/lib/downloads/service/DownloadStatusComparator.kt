/*
 * Counts two statuses as the same when id and state match, ignoring sizes and remaining time.
 */
package net.galvivik.helper.lib.downloads.service

object DownloadStatusComparator : (DownloadsManager.DownloadStatus, DownloadsManager.DownloadStatus) -> Boolean {
	override fun invoke(old: DownloadsManager.DownloadStatus, new: DownloadsManager.DownloadStatus) =
		old.status == new.status && old.id == new.id
}
