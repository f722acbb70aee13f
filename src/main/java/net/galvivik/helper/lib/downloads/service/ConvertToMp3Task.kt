/*
 * Re-encodes a finished download to MP3 with FFmpeg and reports the result through the gateway.
 * run writes a .mp3 with the same base name into the download path and deletes the source once the
 * return code shows success. ConvertToMp3Callback reports the sizes, the file and SUCCESS, or
 * ERROR on failure.
 */
package net.galvivik.helper.lib.downloads.service

import app.model.download.DownloadStatus
import com.arthenica.ffmpegkit.ReturnCode
import ffmpeg.command.CommandParser
import java.io.File

class ConvertToMp3Task(
    private val gateway: DownloadGateway,
    private val sourceFile: File,
) {

    fun run() {

        val destinationPath = gateway.storage.getDownloadPath()
        val destinationFile = File(destinationPath, sourceFile.nameWithoutExtension + ".mp3")

        // The session is kept so a later AddDownloadCollector can cancel it while it runs.
        gateway.ffmpegSession = CommandParser.executeCommand(
            "-i ${quoteArgument(sourceFile.path)} -acodec libmp3lame ${quoteArgument(destinationFile.path)}",
            ConvertToMp3Callback(
                gateway = gateway,
                file = destinationFile
            )
        )

        // A failed conversion keeps its source.
        if (ReturnCode.isSuccess(gateway.ffmpegSession?.returnCode)) sourceFile.deleteRecursively()
    }

    /**
     * Shell-style single quoting keeps paths with spaces as one argument; each quote becomes
     * '"'"', e.g. it's turns into 'it'"'"'s'.
     */
    private fun quoteArgument(value: String): String =
        "'" + value.replace("'", "'\"'\"'") + "'"

    class ConvertToMp3Callback(
        private val gateway: DownloadGateway,
        private val file: File
    ) : CommandParser.CommandCallback {

        override fun onSuccess() {
            // Downloaded and total are both set to the mp3's length, so the final status reads as
            // complete.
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
