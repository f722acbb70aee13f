/*
 * Holds a stored download's status, progress, source urls, naming, post-download mode and target
 * path as mutable fields, so a row can be changed in place and written back.
 */
package download.db

import app.model.download.DownloadStatus
import hi.DownloadOptions.MergeMode

/**
 * One row of the downloads table; fields are read and written by DownloadDao.
 */
class DownloadEntity(
    @JvmField var status: DownloadStatus,
    @JvmField var downloadedSize: Long,
    @JvmField var totalSize: Long,
    @JvmField var remainingTime: Long,
    @JvmField var url: String,
    @JvmField var additionalUrl: String,
    @JvmField var domain: String,
    @JvmField var name: String,
    @JvmField var extension: String,
    @JvmField var actionAfter: MergeMode,
    @JvmField var filePath: String,
) {
    @JvmField
    var id: Long = 0
}
