/*
 * Converts each path in the input array to an MP3 that sits next to its source, running one ffmpeg
 * command per file through CommandParser. Before each file it publishes progress and checks for a
 * stop request. The output name is the first free numbered name. A ConvertCallback tied to that
 * name asks storage to scan the new file only when the command reports success.
 */
package net.galvivik.helper.lib.convert

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import ffmpeg.command.CommandParser
import app.storage.StorageApi
import java.io.File

class ConvertWorker(
    context: Context,
    workerParams: WorkerParameters,
    private val storage: StorageApi,
) : CoroutineWorker(context, workerParams) {

    /**
     * Maps a part number to an output path. For "/a/song.m4a", part 1 gives "/a/song.mp3" and part
     * 2 gives "/a/song(2).mp3". A source without a dot keeps its whole path before the postfix.
     */
    private class NumberedFileName(private val sourcePath: String) : (Int) -> String {
        override fun invoke(part: Int): String {
            val postfix = if (part > 1) {
                "($part)"
            } else {
                ""
            }
            return sourcePath.substringBeforeLast(".") + postfix + ".mp3"
        }
    }

    @Suppress("SpellCheckingInspection")
    override suspend fun doWork(): Result {
        // A missing key gives an empty array, so the loop is skipped and the work succeeds.
        val paths = inputData.getStringArray("input_paths") ?: emptyArray()

        for (index in paths.indices) {
            // Checked only between files, so a conversion that is already running finishes before
            // the stop takes effect.
            if (isStopped) {
                return Result.failure()
            }

            val progressTotal = paths.size
            // Sent before the conversion starts, so it counts the file now being converted: the
            // first of three reports 1 of 3.
            val progressConverted = index + 1
            val progressName = paths[index].substringAfterLast("/")
            val progress = workDataOf(
                "progress_total" to progressTotal,
                "progress_converted" to progressConverted,
                "progress_name" to progressName
            )
            setProgress(progress)

            val sourcePath = paths[index]
            // First numbered name that is not taken yet
            val outputPath = sequence {
                // The sequence is lazy, so firstOrNull builds names only until one is found that
                // does not exist.
                for (part in 1..Int.MAX_VALUE) {
                    yield(NumberedFileName(sourcePath).invoke(part))
                }
            }.firstOrNull { !File(it).exists() }

            // Both paths are quoted, so spaces or quotes in a file name stay inside a single
            // argument.
            val command = "-i ${quoteArgument(sourcePath)} -acodec libmp3lame ${quoteArgument(outputPath.toString())}"
            CommandParser.executeCommand(command, ConvertCallback(outputPath))
        }
        return Result.success()
    }

    /** Same quoting as ConvertToMp3Task, so a quote inside a name stays in its argument. */
    private fun quoteArgument(value: String): String =
        "'" + value.replace("'", "'\"'\"'") + "'"

    /**
     * onSuccess scans the path it was built with. onFailure does nothing, so a failed file is not
     * scanned and the loop moves on.
     */
    inner class ConvertCallback(private val path: String?) : CommandParser.CommandCallback {
        override fun onSuccess() {
            // вызываем только при успешной конвертации
            storage.scanFile(path.toString())
        }

        override fun onFailure() {}
    }

    companion object {
        const val WORK_NAME = "convert_to_mp3"
    }
}
