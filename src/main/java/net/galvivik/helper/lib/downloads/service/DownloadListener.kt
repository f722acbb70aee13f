/*
 * Reacts to downloader events for one output file and moves the shared gateway status through
 * RUNNING, progress, CONVERTING, SUCCESS, PAUSED or ERROR. Progress callbacks write into
 * gateway.status and launch ShowProgressTask on the gateway scope to publish it. On completion the
 * merge mode decides the next step. MERGE waits for the download recorded as lastDownloadId and
 * launches MergeTask. CONVERT launches ConvertToMp3Task as the pending job, and NONE reports
 * success at once. In merge mode an error deletes both parts by their gateway ids.
 */
package net.galvivik.helper.lib.downloads.service

import app.model.download.DownloadStatus
import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2core.DownloadBlock
import kotlinx.coroutines.launch
import hi.DownloadOptions.MergeMode
import java.io.File

class DownloadListener(
    private val outputFile: File,
    streams: Pair<File, File>?,
    private val mode: MergeMode,
    private val gateway: DownloadGateway,
) : AbstractFetchListener() {

    private lateinit var streams: Pair<File, File>

    /**
     * Left uninitialized on null; onCompleted checks isInitialized and skips merging without streams.
     */
    init {
        streams?.let { this.streams = it }
    }

    override fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {

        // Any id found in activeIds is deleted from the downloader as soon as it starts and
        // dropped from the set.
        if (gateway.activeIds.contains(download.id)) {
            gateway.downloader.delete(download.id)
            gateway.activeIds.remove(download.id)
        }

        // The download recorded as lastDownloadId does not send RUNNING again.
        if (download.id != gateway.lastDownloadId) {
            gateway.sendStatus(DownloadStatus.RUNNING)
        }
    }

    override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {

        val downloaded = download.downloaded
        val total = download.total
        val fileName = outputFile.name

        // With no bytes yet, nothing is reported.
        if (downloaded <= 0) {
            return
        }

        // The default of 100 covers an unknown total, where sizes and remaining time are set to
        // -1. With a known total, 250 of 1000 bytes gives 25.
        var progress = 100
        if (total > 0) {
            progress = (downloaded * 100 / total).toInt()
            gateway.status.downloadedSize = downloaded
            gateway.status.totalSize = total
            gateway.status.remainingTime = etaInMilliSeconds
        } else {
            gateway.status.remainingTime = -1L
            gateway.status.totalSize = -1L
            gateway.status.downloadedSize = downloaded
        }

        val msg = DownloadsManager.DownloadEvent.ProgressEvent(fileName, progress)
        gateway.stateListener?.invoke(msg)
        gateway.scope.launch { ShowProgressTask(gateway).run() }
    }

    override fun onCompleted(download: Download) {
        when (mode) {

            MergeMode.MERGE -> {
                // Only the completion of lastDownloadId triggers the merge. The other part's
                // completion just removes it below.
                if (download.id == gateway.lastDownloadId) {
                    if (this::streams.isInitialized) {
                        gateway.sendStatus(DownloadStatus.CONVERTING)
                        gateway.scope.launch {
                            MergeTask(streams, outputFile, gateway).run()
                        }
                        // Resetting the id to -1 keeps a later completion from matching and
                        // merging again.
                        gateway.lastDownloadId = -1
                    }
                }
            }

            MergeMode.CONVERT -> {
               gateway.sendStatus(DownloadStatus.CONVERTING)
               // Kept as pendingJob so the next AddDownloadCollector can cancel and join it.
               gateway.pendingJob = gateway.scope.launch {
                   ConvertToMp3Task(gateway, outputFile).run()
               }
            }

            MergeMode.NONE -> {
                val msg = DownloadsManager.DownloadEvent.MessageEvent(outputFile.path)
                gateway.stateListener?.invoke(msg)
                gateway.sendStatus(DownloadStatus.SUCCESS)
                gateway.notifyFileAdded(outputFile)
            }
        }

        // In Fetch, remove drops the entry but, unlike delete, keeps the finished file on disk.
        gateway.downloader.remove(download.id)
    }

    override fun onError(download: Download, error: Error, throwable: Throwable?) {

        // The current download, or a merge's second part (which fails after the first was already
        // removed), ends the queue entry in ERROR.
        gateway.downloader.getDownload(gateway.currentDownloadId) { current ->
            if (current != null && current.id == download.id || download.id == gateway.lastDownloadId) {
                gateway.stateListener?.invoke(DownloadsManager.DownloadEvent.IdleEvent)
                gateway.sendStatus(DownloadStatus.ERROR)
            }
        }

        // Deleting by the gateway ids, not download.id, clears the failed part together with its
        // partner.
        if (mode == MergeMode.MERGE) {
            gateway.downloader.delete(gateway.lastDownloadId)
            gateway.downloader.delete(gateway.currentDownloadId)
        } else {
            gateway.downloader.delete(download.id)
        }
    }

    override fun onPaused(download: Download) {
        gateway.stateListener?.invoke(DownloadsManager.DownloadEvent.IdleEvent)
        gateway.sendStatus(DownloadStatus.PAUSED)
    }
}
