package net.galvivik.helper.lib.downloads.service

import app.model.download.DownloadStatus
import com.arthenica.ffmpegkit.FFmpegKitConfig
import dispatch.k0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.FlowCollector
import hi.DownloadOptions
import java.io.File

class AddDownloadCollector(
    private val gateway: DownloadGateway,
    private val request: DownloadGateway.DownloadData
) {

    suspend fun collect(collector: FlowCollector<String>) {

        // Cancel and then join, so a running conversion has fully stopped before the scope it was
        // launched in is replaced.
        if (gateway.pendingJob != null) {
            gateway.pendingJob?.cancel()
            gateway.pendingJob?.join()
        }

        // cancel the current FFmpeg session when its state is 2
        if (gateway.downloadQueue != null && gateway.downloadQueue!!.h == 2) {
            FFmpegKitConfig.nativeFFmpegCancel(gateway.downloadQueue!!.a)
        }

        // Cancelling stops progress emissions and tasks still running from the previous download;
        // a cancelled scope cannot start new coroutines, so a fresh one is created.
        gateway.scope.cancel()

        gateway.scope = CoroutineScope(k0_2.b)

        // The status is reset for the new id so no sizes or times carry over from the previous
        // download.
        gateway.status = DownloadsManager.DownloadInfo(id = request.id)
        gateway.sendStatus(DownloadStatus.PREPARING)

        val mode = request.actionAfter
        var name = request.name

        if (mode == DownloadOptions.MergeMode.MERGE) {

            val video = DownloadGateway.buildOutputFile(gateway, name, "video")
            val audio = DownloadGateway.buildOutputFile(gateway, name, "audio")
            val file = DownloadGateway.buildOutputFile(gateway, name, "mp4")

            // The caller gets the final merged path, not the path of either part.
            collector.emit(file.path)

            DownloadGateway.replaceDownload(file, Pair(video, audio), mode, gateway)

            gateway.startDownload(video, request.urls.first, false)
            gateway.startDownload(audio, request.urls.second, true)

            val msg = DownloadsManager.DownloadEvent.ErrorEvent(file.name)
            gateway.stateListener?.invoke(msg)

        } else {

            var file = DownloadGateway.buildOutputFile(gateway, name, request.extension)

            if (mode == DownloadOptions.MergeMode.CONVERT) {
                val path = gateway.storage.path()
                val newName = file.nameWithoutExtension + ".m4a"
                file = File(path, newName)
                // Matches the name ConvertToMp3Task writes, for example "clip.m4a" is reported as
                // "clip.mp3".
                collector.emit(file.path.replaceAfterLast(".", "mp3"))
            } else {
                collector.emit(file.path)
            }

            DownloadGateway.replaceDownload(file, null, mode, gateway)

            gateway.startDownload(file, request.urls.first, false)

            val msg = DownloadsManager.DownloadEvent.ErrorEvent(file.name)
            gateway.stateListener?.invoke(msg)
        }
    }
}
