/*
 * Combines separately downloaded video and audio files into one mp4 with FFmpeg. run quotes the
 * three paths and copies both streams without re-encoding. It deletes the two parts only when the
 * session's return code is a success. MergeCallback sets both sizes to the merged file's length,
 * reports the file and sends SUCCESS, or ERROR on failure.
 */
package net.galvivik.helper.lib.downloads.service

import app.model.download.DownloadStatus
import com.arthenica.ffmpegkit.ReturnCode
import ffmpeg.command.CommandParser
import java.io.File

class MergeTask(
    private val streams: Pair<File, File>,
    private val outputFile: File,
    private val gateway: DownloadGateway,
) {

    fun run() {

        val videoPath = streams.first.path
        val audioPath = streams.second.path

        // -y overwrites an existing output file, -c copy remuxes the streams as they are, and -f
        // mp4 fixes the container whatever the extension.
        val session = CommandParser.executeCommand(
            "-y -i ${quoteArgument(videoPath)} -i ${quoteArgument(audioPath)} -c copy -f mp4 ${quoteArgument(outputFile.path)}",
            MergeCallback(
                gateway = gateway,
                file = outputFile
            )
        )

        // A failed merge keeps its parts.
        if (ReturnCode.isSuccess(session.returnCode)) {
            streams.first.deleteRecursively()
            streams.second.deleteRecursively()
        }
    }

    private fun quoteArgument(value: String): String =
        "'" + value.replace("'", "'\"'\"'") + "'"

    class MergeCallback(
        private val gateway: DownloadGateway,
        private val file: File
    ) : CommandParser.CommandCallback {

        override fun onSuccess() {
            gateway.status.downloadedSize = file.length()
            gateway.status.totalSize = file.length()
            val msg = DownloadsManager.DownloadEvent.MessageEvent(file.path)
            gateway.stateListener?.invoke(msg)
            gateway.notifyFileAdded(file)
            gateway.sendStatus(DownloadStatus.SUCCESS)
        }

        override fun onFailure() {
            gateway.sendStatus(DownloadStatus.ERROR)
        }
    }
}
