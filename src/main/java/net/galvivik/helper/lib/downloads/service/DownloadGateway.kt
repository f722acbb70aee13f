/*
 * Holds the shared state for downloads: the Fetch downloader, a mutable status object, the event
 * listener, the ids and an optional ffmpeg session. It builds output files in the storage download
 * folder and enqueues Fetch requests that carry a RequestIdListener. It publishes status copies
 * through statusFlow on a scope limited to one thread. start and pause hand this gateway to
 * AddDownloadCollector and PauseTask, which do the actual work when their flows are collected.
 */
package net.galvivik.helper.lib.downloads.service

import app.downloads.coroutines.RequestIdListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.model.download.DownloadStatus
import hi.DownloadOptions.MergeMode
import com.arthenica.ffmpegkit.FFmpegSession
import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Priority
import com.tonyodev.fetch2.Request
import net.galvivik.helper.lib.downloads.service.DownloadsManager.DownloadEvent
import app.storage.StorageApi
import java.io.File
import java.util.LinkedHashSet
import java.util.regex.Pattern

class DownloadGateway(
    val downloader: Fetch,
    val storage: StorageApi,
) {
    /**
     * DownloadsService sets this listener to turn download events into notifications.
     */
    internal var stateListener: ((DownloadEvent) -> Unit)? = null
    /**
     * Changed in place by sendStatus. Its id also becomes part of every output file name.
     */
    internal var status: DownloadsManager.DownloadStatus = DownloadsManager.DownloadStatus()
    // One at a time, so status emissions keep the order they were sent in.
    internal var scope = CoroutineScope(Dispatchers.IO.limitedParallelism(1))
    /**
     * With no replay and no buffer, an emit suspends until every current subscriber has taken the
     * value. With no subscribers, the value is dropped.
     */
    internal val statusFlow = MutableSharedFlow<DownloadsManager.DownloadStatus>(
        replay = 0,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )
    @JvmField var currentDownloadId: Int = -1
    @JvmField var lastDownloadId: Int = -1
    internal var ffmpegSession: FFmpegSession? = null

    init {
        // Listener instance is created but never registered
        object : AbstractFetchListener() {}
    }

    /**
     * Insertion-ordered and without duplicates, so ids iterate in the order they were added.
     */
    @JvmField val activeIds: LinkedHashSet<Int> = LinkedHashSet()
    internal var pendingJob: Job? = null

    internal fun notifyFileAdded(file: File) {
        // Only files that exist on disk are handed to storage for scanning.
        if (file.exists()) {
            storage.scanFile(file.path)
        }
    }

    internal fun buildOutputFile(
        name: String,
        ext: String,
    ): File {
        // Each run of non-word characters or underscores becomes one dash, and the result is cut
        // to 40 characters. For example, "My  Song!" becomes "My-Song-".
        val fileName = name.let {
            val pattern = Pattern.compile("[\\W_]+")
            pattern.matcher(it).replaceAll("-")
        }.take(40)

        // mkdir creates only the last folder level, not missing parents.
        val folder = File(storage.getDownloadPath())
        if (!folder.exists()) {
            folder.mkdir()
        }
        // For example, "My-Song-" with ext "mp4" and status id 12 gives "My-Song-_12.mp4". The
        // status must already hold the right id when this runs.
        val outputFileName = "${fileName}_${status.id}.${ext}"
        return File(folder, outputFileName)
    }

    /** Replaces all registered listeners with a new one for the given file. */
    internal fun attachListener(file: File, streams: Pair<File, File>?, actionAfter: MergeMode) {
        for (listener in downloader.getListenerSet()) {
            downloader.removeListener(listener)
        }
        // The new listener receives this gateway, so it can change the gateway's status and ids.
        downloader.addListener(DownloadListener(file, streams, actionAfter, this))
    }

    /**
     * Queues one Fetch request at high priority on any network type. If enqueueing fails, the
     * ERROR status is emitted.
     */
    internal fun startDownload(output: File, url: String, isLastPart: Boolean) {
        // Добавление в очередь на скачивание
        val request = Request(url, output.path).apply {
            priority = Priority.HIGH
            networkType = NetworkType.ALL
        }
        // isLastPart travels with the listener, so the caller can tell the final part of a
        // multi-part download from the others.
        RequestIdListener(isLastPart, this@DownloadGateway).let { listener ->
            downloader.enqueue(
                request,
                listener,
                { _ -> sendStatus(DownloadStatus.ERROR) }
            )
        }
    }

    /** Starts one download; emits the path its result will have. */
    fun start(request: DownloadData): Flow<String> = flow { AddDownloadCollector(this@DownloadGateway, request).collect(this) }

    /**
     * The flow is cold, so PauseTask runs only when it is collected, as DownloadsService does with
     * launchIn.
     */
    fun pause(id: Long): Flow<Unit> = flow(PauseTask(this, id))

    fun sendStatus(status: DownloadStatus) {
        this.status.status = status
        // Copied now, so a later change to the status cannot reach this emission.
        val sent = this.status.copy()
        // The emit runs asynchronously, so sendStatus returns before any collector sees the
        // status.
        scope.launch { statusFlow.emit(sent) }
    }

    data class DownloadData(
        val id: Long,
        val urls: Pair<String, String>,
        val name: String,
        val extension: String,
        val actionAfter: MergeMode,
    )
}
