/*
 * Runs HTTP file downloads one after another on a single worker thread and tracks each one as a
 * DownloadInfo in a shared list. Queued, progress, completion and error events are posted back to
 * the main thread. enqueue records the request and hands it to the worker, which calls run to
 * stream the body into the target file, retrying on IOException. release stops the worker and
 * drops the listeners, so it belongs at the end of use.
 */
package download

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class DownloadRequest(val url: String, val filePath: String) {
    /**
     * Extra attempts after a failure: 0 means a single try, and 2 means up to three tries.
     */
    var retries = 0
    /** Connect and read timeout, in seconds. */
    var timeout = 30
    var priority = 0
}

class DownloadInfo(val request: DownloadRequest) {
    @Volatile var downloaded = 0L
    /**
     * Stays -1 until the response arrives, then takes contentLengthLong, which is -1 again when
     * the server sends no length.
     */
    @Volatile var total = -1L

    fun bytesDownloaded(): Long = downloaded
}

enum class DownloadError { HTTP, IO }

interface DownloadListener {
    fun onDownloadComplete(download: DownloadInfo)
    fun onDownloadProgress(download: DownloadInfo, downloadedBytes: Long, totalBytes: Long)
    fun onDownloadError(download: DownloadInfo, error: DownloadError, throwable: Throwable)
}

/**
 * Downloads files over HTTP one at a time on a background thread; listeners and callbacks are
 * called on the main thread.
 */
class DownloadManager {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val handler = Handler(Looper.getMainLooper())
    private val listeners = mutableListOf<DownloadListener>()
    private val downloads = mutableListOf<DownloadInfo>()

    /**
     * Returns a copy taken under the lock, so callers can iterate it while the worker thread adds
     * to the list.
     */
    fun allDownloads(): List<DownloadInfo> = synchronized(downloads) { downloads.toList() }

    fun remove(download: DownloadInfo) {
        synchronized(downloads) { downloads.remove(download) }
        // The file is deleted after the entry leaves the list. delete returns false instead of
        // throwing when the file is absent.
        File(download.request.filePath).delete()
    }

    fun addListener(listener: DownloadListener) {
        listeners += listener
    }

    fun enqueue(request: DownloadRequest, onQueued: (DownloadRequest) -> Unit, onError: (DownloadError) -> Unit) {
        val info = DownloadInfo(request)
        synchronized(downloads) { downloads += info }
        // Posting keeps onQueued on the main thread, like every other callback here.
        handler.post { onQueued(request) }
        executor.execute {
            var attempt = 0
            while (true) {
                try {
                    run(info)
                    handler.post { listeners.forEach { it.onDownloadComplete(info) } }
                    return@execute
                } catch (e: IOException) {
                    // attempt is compared before it is incremented. With retries 1, the first
                    // failure tests 0 >= 1, which is false, so it loops. The second tests 1 >= 1,
                    // which is true, so the error is reported. That makes retries + 1 attempts in
                    // all.
                    if (attempt++ >= request.retries) {
                        // Non-2xx responses arrive as HttpException, which extends IOException.
                        // They share the retry path but are reported as HTTP rather than IO.
                        val error = if (e is HttpException) DownloadError.HTTP else DownloadError.IO
                        handler.post {
                            onError(error)
                            listeners.forEach { it.onDownloadError(info, error, e) }
                        }
                        return@execute
                    }
                }
            }
        }
    }

    fun release() {
        // shutdownNow interrupts the running task and discards queued ones that have not started.
        executor.shutdownNow()
        listeners.clear()
    }

    private fun run(info: DownloadInfo) {
        val connection = URL(info.request.url).openConnection() as HttpURLConnection
        connection.connectTimeout = info.request.timeout * 1000
        connection.readTimeout = info.request.timeout * 1000
        try {
            if (connection.responseCode !in 200..299) throw HttpException(connection.responseCode)
            info.total = connection.contentLengthLong
            // Reset on each attempt because every attempt rewrites the file from byte zero.
            info.downloaded = 0
            val file = File(info.request.filePath)
            // Creates any missing parent directories; outputStream then truncates an existing
            // file.
            file.parentFile?.mkdirs()
            connection.inputStream.use { input ->
                file.outputStream().use { output ->
                    val buffer = ByteArray(64 * 1024)
                    while (true) {
                        val read = input.read(buffer)
                        if (read < 0) break
                        output.write(buffer, 0, read)
                        info.downloaded += read
                        // Copied to a local so the posted callback reports the count at this
                        // chunk, not whatever the worker has reached by the time the main thread
                        // runs it. For example, after two 64 KiB reads it reports 131072.
                        val downloaded = info.downloaded
                        handler.post { listeners.forEach { it.onDownloadProgress(info, downloaded, info.total) } }
                    }
                }
            }
        } finally {
            // Runs even when the status check or the copy throws, so every attempt releases its
            // connection.
            connection.disconnect()
        }
    }

    private class HttpException(code: Int) : IOException("HTTP $code")
}
