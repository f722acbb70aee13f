/*
 * Starts one download request after stopping whatever the previous request left running. collect
 * cancels and joins the pending conversion job, cancels a running FFmpeg session and the gateway's
 * coroutine scope, then resets the shared status and sends PREPARING. The merge mode picks the
 * path: two downloads for MERGE, one otherwise. The final output path goes to the flow collector
 * before any download starts, and the listener attached to the gateway carries the work on from
 * there.
 */
package net.galvivik.helper.lib.downloads.service

import app.model.download.DownloadStatus
import hi.DownloadOptions.MergeMode
import com.arthenica.ffmpegkit.FFmpegKit
import com.arthenica.ffmpegkit.SessionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

class AddDownloadCollector(
    private val gateway: DownloadGateway,
    private val request: DownloadGateway.DownloadData
) {

    suspend fun collect(collector: FlowCollector<String>) {

        if (gateway.pendingJob != null) {
            gateway.pendingJob?.cancel()
            // join waits until the cancelled job has finished, so the old job is done before the
            // status is reset below.
            gateway.pendingJob?.join()
        }

        // cancel the current FFmpeg session while it runs
        if (gateway.ffmpegSession != null && gateway.ffmpegSession!!.state == SessionState.RUNNING) {
            FFmpegKit.cancel(gateway.ffmpegSession!!.sessionId)
        }

        // Drops every coroutine still queued on the old scope, such as progress publishing or a
        // merge, before a new scope replaces it.
        gateway.scope.cancel()

        // One at a time, so status emissions keep the order they were sent in.
        gateway.scope = CoroutineScope(Dispatchers.IO.limitedParallelism(1))

        // A new status object tied to this request's id; the listener and tasks write sizes into
        // it later.
        gateway.status = DownloadsManager.DownloadStatus(id = request.id)
        gateway.sendStatus(DownloadStatus.PREPARING)

        val mode = request.actionAfter
        var name = request.name

        if (mode == MergeMode.MERGE) {

            val video = gateway.buildOutputFile(name, "video")
            val audio = gateway.buildOutputFile(name, "audio")
            val file = gateway.buildOutputFile(name, "mp4")

            // The merged mp4 path is emitted up front, although that file only exists after
            // MergeTask runs.
            collector.emit(file.path)

            gateway.attachListener(file, Pair(video, audio), mode)

            gateway.startDownload(video, request.urls.first, false)
            gateway.startDownload(audio, request.urls.second, true)

            val msg = DownloadsManager.DownloadEvent.StartedEvent(file.name)
            gateway.stateListener?.invoke(msg)

        } else {

            var file = gateway.buildOutputFile(name, request.extension)

            // For CONVERT the download lands as .m4a in the download path, and the emitted path is
            // the .mp3 that ConvertToMp3Task writes there; e.g. a built file song.webm becomes
            // song.m4a, and the emitted path ends in song.mp3.
            if (mode == MergeMode.CONVERT) {
                val path = gateway.storage.getDownloadPath()
                val newName = file.nameWithoutExtension + ".m4a"
                file = File(path, newName)
                collector.emit(file.path.replaceAfterLast(".", "mp3"))
            } else {
                collector.emit(file.path)
            }

            gateway.attachListener(file, null, mode)

            gateway.startDownload(file, request.urls.first, false)

            val msg = DownloadsManager.DownloadEvent.StartedEvent(file.name)
            gateway.stateListener?.invoke(msg)
        }
    }
}
