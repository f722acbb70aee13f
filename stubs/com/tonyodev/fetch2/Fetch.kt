// Stand-in for the Fetch2 downloader, which no registry serves: the members the app calls,
// downloading for real over OkHttp into the request's file, with progress, pause, resume (a
// request enqueued again continues its file by an HTTP Range request), delete and remove.
// Listeners are called on the download thread.
package com.tonyodev.fetch2

import android.content.Context
import com.tonyodev.fetch2core.Downloader
import com.tonyodev.fetch2core.Func
import com.tonyodev.fetch2core.Func2
import com.tonyodev.fetch2okhttp.OkHttpDownloader
import okhttp3.OkHttpClient
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.Executors

interface Fetch {
    fun enqueue(request: Request, func: Func<Request>?, func2: Func<Error>?): Fetch
    fun pause(id: Int): Fetch
    /** Stops the download, forgets it and deletes its file. */
    fun delete(id: Int): Fetch
    /** Stops the download and forgets it; the file stays. */
    fun remove(id: Int): Fetch
    fun getDownload(id: Int, func2: Func2<Download>): Fetch
    fun addListener(listener: FetchListener): Fetch
    fun removeListener(listener: FetchListener): Fetch
    fun getListenerSet(): Set<FetchListener>

    companion object Impl {
        private val instances = HashMap<String, Fetch>()

        /** One instance per namespace. */
        @Synchronized
        fun getInstance(configuration: FetchConfiguration): Fetch =
            instances.getOrPut(configuration.namespace) { OkHttpFetch(configuration) }
    }
}

class FetchConfiguration private constructor(
    val namespace: String,
    val concurrentLimit: Int,
    val progressInterval: Long,
    val client: OkHttpClient,
) {
    class Builder(context: Context) {
        private var namespace = "fetch2"
        private var concurrentLimit = 1
        private var progressInterval = 2000L
        private var client: OkHttpClient? = null

        fun setNamespace(namespace: String) = apply { this.namespace = namespace }
        fun setDownloadConcurrentLimit(limit: Int) = apply { concurrentLimit = limit }
        fun setProgressReportingInterval(millis: Long) = apply { progressInterval = millis }
        /**
         * Any downloader other than OkHttpDownloader throws ClassCastException here, while Fetch2
         * accepts any Downloader.
         */
        fun setHttpDownloader(downloader: Downloader) = apply { client = (downloader as OkHttpDownloader).client }
        fun build() = FetchConfiguration(namespace, concurrentLimit, progressInterval, client ?: OkHttpClient())
    }
}

private class Job(val request: Request) : Download {
    override val id get() = request.id
    override val url get() = request.url
    override val file get() = request.file
    @Volatile override var status = Status.NONE
    @Volatile override var error = Error.NONE
    @Volatile override var downloaded = 0L
    @Volatile override var total = -1L
    @Volatile var stop: Status? = null // PAUSED, or NONE once deleted or removed
    var running = false
    var deleteFile = false
}

private class OkHttpFetch(private val configuration: FetchConfiguration) : Fetch {
    /**
     * Jobs are kept only in memory, so downloads are forgotten when the process ends, unlike
     * Fetch2, which keeps them in a database.
     */
    private val jobs = ConcurrentHashMap<Int, Job>()
    private val listeners = CopyOnWriteArraySet<FetchListener>()
    private val executor = Executors.newFixedThreadPool(configuration.concurrentLimit) { runnable ->
        Thread(runnable, configuration.namespace).apply { isDaemon = true }
    }

    /**
     * func2 is never called in this stub, whereas Fetch2 reports a failed enqueue through it.
     */
    override fun enqueue(request: Request, func: Func<Request>?, func2: Func<Error>?): Fetch {
        val job = jobs.getOrPut(request.id) { Job(request) }
        synchronized(job) {
            if (job.status == Status.QUEUED || job.status == Status.DOWNLOADING) return this
            job.status = Status.QUEUED
            job.error = Error.NONE
            job.stop = null
        }
        func?.call(request)
        executor.execute { run(job) }
        return this
    }

    override fun pause(id: Int) = apply {
        jobs[id]?.let { if (it.status == Status.QUEUED || it.status == Status.DOWNLOADING) it.stop = Status.PAUSED }
    }

    override fun delete(id: Int) = apply { forget(id, true) }

    override fun remove(id: Int) = apply { forget(id, false) }

    /**
     * No listener hears of the removal or deletion, unlike Fetch2, which calls onRemoved or
     * onDeleted.
     */
    private fun forget(id: Int, deleteFile: Boolean) {
        val job = jobs.remove(id) ?: return
        synchronized(job) {
            job.stop = Status.NONE
            job.deleteFile = deleteFile
            if (!job.running && deleteFile) File(job.file).delete()
        }
    }

    override fun getDownload(id: Int, func2: Func2<Download>) = apply { func2.call(jobs[id]) }

    override fun addListener(listener: FetchListener) = apply { listeners.add(listener) }

    override fun removeListener(listener: FetchListener) = apply { listeners.remove(listener) }

    override fun getListenerSet(): Set<FetchListener> = listeners.toSet()

    private fun run(job: Job) {
        synchronized(job) {
            if (job.stop == Status.NONE) return
            job.running = true
        }
        try {
            val finished = job.stop == null && transfer(job)
            if (finished && job.stop != Status.NONE) {
                job.status = Status.COMPLETED
                listeners.forEach { it.onCompleted(job) }
            } else if (job.stop == Status.PAUSED) {
                job.status = Status.PAUSED
                listeners.forEach { it.onPaused(job) }
            }
        } catch (e: IOException) {
            fail(job, Error.UNKNOWN, e)
        } finally {
            synchronized(job) {
                job.running = false
                if (job.deleteFile) File(job.file).delete()
            }
        }
    }

    /** Downloads from the end of what the file already holds; true once the whole body is in. */
    private fun transfer(job: Job): Boolean {
        val file = File(job.file)
        file.parentFile?.mkdirs()
        val offset = if (file.exists()) file.length() else 0L
        val call = okhttp3.Request.Builder().url(job.url)
        if (offset > 0) call.header("Range", "bytes=$offset-")
        configuration.client.newCall(call.build()).execute().use { response ->
            if (!response.isSuccessful) {
                fail(job, if (response.code == 404) Error.HTTP_NOT_FOUND else Error.REQUEST_NOT_SUCCESSFUL, null)
                return false
            }
            val append = response.code == 206
            val body = response.body!!
            job.downloaded = if (append) offset else 0L
            job.total = if (body.contentLength() >= 0) job.downloaded + body.contentLength() else -1L
            job.status = Status.DOWNLOADING
            // Passes no blocks and a total of one, where Fetch2 passes the download's own blocks.
            listeners.forEach { it.onStarted(job, emptyList(), 1) }
            val start = System.currentTimeMillis()
            val first = job.downloaded
            var reported = start
            var finished = false
            FileOutputStream(file, append).use { output ->
                val input = body.byteStream()
                val buffer = ByteArray(8192)
                while (job.stop == null) {
                    val read = input.read(buffer)
                    if (read < 0) {
                        finished = true
                        break
                    }
                    output.write(buffer, 0, read)
                    job.downloaded += read
                    val now = System.currentTimeMillis()
                    if (now - reported >= configuration.progressInterval) {
                        reported = now
                        progress(job, (job.downloaded - first) * 1000 / maxOf(now - start, 1))
                    }
                }
            }
            if (finished) {
                if (job.total < 0) job.total = job.downloaded
                progress(job, 0)
            }
            return finished
        }
    }

    private fun progress(job: Job, bytesPerSecond: Long) {
        val eta = if (bytesPerSecond > 0 && job.total > 0) (job.total - job.downloaded) * 1000 / bytesPerSecond else -1L
        listeners.forEach { it.onProgress(job, eta, bytesPerSecond) }
    }

    private fun fail(job: Job, error: Error, throwable: Throwable?) {
        job.status = Status.FAILED
        job.error = error
        listeners.forEach { it.onError(job, error, throwable) }
    }
}
