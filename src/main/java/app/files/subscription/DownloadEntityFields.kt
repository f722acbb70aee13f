/*
 * Exposes download rows under the names the media tabs read, each getter returning one stored
 * column unchanged and computing nothing.
 */
package app.files.subscription

import download.db.DownloadEntity

/*
 * The names the media tabs read a download row's fields under. The table has no creation time:
 * its id grows with each insert, so it gives the same order.
 */
val DownloadEntity.path: String get() = filePath
val DownloadEntity.title: String get() = name
val DownloadEntity.total: Long get() = totalSize
val DownloadEntity.downloaded: Long get() = downloadedSize
val DownloadEntity.createdAt: Long get() = id
