// Stand-in for Fetch2's listener types, which no registry serves: the callbacks the app overrides.
package com.tonyodev.fetch2

import com.tonyodev.fetch2core.DownloadBlock

/**
 * Only five callbacks, where Fetch2's listener also has onQueued, onResumed, onRemoved, onDeleted
 * and more.
 */
interface FetchListener {
    fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int)
    fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long)
    fun onCompleted(download: Download)
    fun onError(download: Download, error: Error, throwable: Throwable?)
    fun onPaused(download: Download)
}

abstract class AbstractFetchListener : FetchListener {
    override fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {}
    override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {}
    override fun onCompleted(download: Download) {}
    override fun onError(download: Download, error: Error, throwable: Throwable?) {}
    override fun onPaused(download: Download) {}
}
