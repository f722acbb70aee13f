package net.galvivik.helper.lib.downloads.service

import app.downloads.coroutines.ResponseSizeListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import merge.MediaMerger
import model.DownloadState
import net.galvivik.helper.lib.downloads.service.DownloadsManager.DownloadEvent
import app.storage.StorageApi
import java.io.File
import java.util.LinkedHashSet
import java.util.regex.Pattern

class DownloadGateway(
    private val downloader: cb.d_2,
    private val storage: StorageApi,
) {
    internal var stateListener: ((DownloadEvent) -> Unit)? = null
    internal var status: DownloadsManager.DownloadStatus = DownloadsManager.DownloadStatus()
        private set
    private var scope = CoroutineScope(Dispatchers.IO)
    internal val statusFlow = MutableSharedFlow<DownloadsManager.DownloadStatus>(
        replay = 0,
        extraBufferCapacity = 0,
        onBufferOverflow = BufferOverflow.SUSPEND
    )
    internal var currentIndex: Int = -1
    private var lastIndex: Int = -1
    private var downloadQueue: l2.a_2? = null

    init {
        // Listener instance is created but never registered
        object : cb.a_2() {}
    }

    internal val activeIds: LinkedHashSet<Long> = LinkedHashSet()
    private var pendingJob: Job? = null

    internal fun notifyFileAdded(file: File) {
        if (file.exists()) {
            storage.scanFileSimple(file.path)
        }
    }

    internal fun buildOutputFile(
        key: String,
        ext: String,
    ): File {
        val fileName = key.let {
            val pattern = Pattern.compile("[\\W_]+")
            pattern.matcher(it).replaceAll("-")
        }.take(40)

        val folder = File(storage.getDownloadPath())
        if (!folder.exists()) {
            folder.mkdir()
        }
        val outputFileName = "${fileName}_${status.id}.${ext}"
        return File(folder, outputFileName)
    }

    /** Replaces all registered listeners with a new one for the given file. */
    internal fun attachListener(file: File, urls: Pair<String, String>, actionAfter: MediaMerger.MergeMode) {
        val downloader = downloader
        for (listener in downloader.k()) {
            downloader.m(listener)
        }
        downloader.q(DownloadListener(file, urls, actionAfter, this))
    }

    internal fun startDownload(output: File, content: String, isNotification: Boolean) {
        // Добавление в очередь на скачивание
        val request = cb.m_2(content, output.path).apply {
            d = 1
            e = 2
        }
        ResponseSizeListener(isNotification, this@DownloadGateway).let { listener ->
            downloader.p(
                request,
                listener,
                { _ -> sendStatus(DownloadState.ERROR) }
            )
        }
    }

    fun sendStatus(status: DownloadState) {
        this.status.status = status
        scope.launch { statusFlow.emit(this@DownloadGateway.status.copy()) }
    }

    data class DownloadData(
        val id: Long,
        val urls: Pair<String, String>,
        val name: String,
        val extension: String,
        val actionAfter: MediaMerger.MergeMode,
    )
}
