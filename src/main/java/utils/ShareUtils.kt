/*
 * Decides whether a path, file name, bare extension or mime type is video, audio, image, document
 * or hidden, builds FileProvider content uris, asks the media scanner to index files and reads a
 * media file's duration. The video, audio and image tests share one lowercasing matcher. The many
 * wrapper names, such as isVideoFile, isDownloadable, fileName and getUriForFile, delegate to the
 * same few bodies, so a change to a list or to isType changes them all.
 */
package utils

import android.content.Context
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File

/**
 * File-type tests, content uris through the app's FileProvider, media scans and durations. The
 * type tests take a path, a file name, an extension or a mime type.
 */
object ShareUtils {
    val videoExtensions = listOf("mp4", "3gp", "mkv", "webm", "avi", "mov", "m4v", "ts", "flv")
    val audioExtensions = listOf("mp3", "m4a", "aac", "wav", "ogg", "oga", "flac", "opus", "amr", "wma")
    val imageExtensions = listOf("jpg", "jpeg", "png", "gif", "webp", "bmp", "heic")
    private val docExtensions = listOf("pdf", "rtf", "odt", "ods", "odp", "csv")
    private val hiddenExtensions = listOf("nomedia", "tmp")

    /**
     * Matches on a mime prefix or on the text after the last dot. With no dot, substringAfterLast
     * gives the whole string, so "MP4", "clip.Mp4" and "video/mp4" all count as video, while
     * "mp4.bak" does not.
     */
    private fun String.isType(mimePrefix: String, extensions: List<String>): Boolean {
        val text = lowercase()
        return text.startsWith(mimePrefix) || text.substringAfterLast('.') in extensions
    }

    fun isVideo(text: String) = text.isType("video/", videoExtensions)

    fun isAudio(text: String) = text.isType("audio/", audioExtensions)

    fun isImage(text: String) = text.isType("image/", imageExtensions)

    fun isVideoFile(extension: String) = isVideo(extension)

    fun isAudioFile(extension: String) = isAudio(extension)

    fun isImageFile(extension: String) = isImage(extension)

    /**
     * Unlike the media tests, this compares the whole lowercased string, so it needs a bare
     * extension: "PDF" is a document, but "report.pdf" is not.
     */
    fun isDocFile(extension: String) = extension.lowercase() in docExtensions

    fun isPdf(extension: String) = extension.lowercase() == "pdf"

    /**
     * Also a whole-string match, so a ".nomedia" file must be passed as "nomedia".
     */
    fun isHidden(extension: String) = extension.lowercase() in hiddenExtensions

    fun isMediaExtension(extension: String) = isVideo(extension) || isAudio(extension) || isImage(extension)

    /** Videos and images show a thumbnail. */
    fun isPreviewable(extension: String) = isVideo(extension) || isImage(extension)

    /** What the player and the converter take: video and audio. */
    fun isSupported(extension: String) = isVideo(extension) || isAudio(extension)

    fun isDownloadable(extension: String) = isMediaExtension(extension)

    fun getFileName(path: String): String = File(path).name

    fun fileName(path: String) = getFileName(path)

    fun mimeType(path: String): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(path.substringAfterLast('.').lowercase()) ?: "*/*"

    /**
     * The authority must match the app's declared FileProvider and the file must lie under one of
     * its configured paths, or getUriForFile throws IllegalArgumentException.
     */
    fun getUri(context: Context, authority: String, file: File): Uri =
        FileProvider.getUriForFile(context, authority, file)

    fun getUriForFile(context: Context, authority: String, file: File) = getUri(context, authority, file)

    fun getFileUri(context: Context, authority: String, file: File) = getUri(context, authority, file)

    fun scanMedia(file: File, context: Context) {
        // Null mime types let the scanner work out the type, and with a null callback the scan
        // runs in the background with no result reported.
        MediaScannerConnection.scanFile(context, arrayOf(file.path), null, null)
    }

    /** Scans both paths, so the media store drops the old entry and adds the new one. */
    fun updateMovedFile(context: Context, oldPath: String, newFile: File) {
        MediaScannerConnection.scanFile(context, arrayOf(oldPath, newFile.path), null, null)
    }

    /** The duration in milliseconds, or 0 when the file has none that can be read. */
    fun getMediaDuration(file: File): Long {
        val retriever = MediaMetadataRetriever()
        // setDataSource throws a runtime exception for a missing or unreadable file, and the catch
        // turns that into 0.
        return try {
            retriever.setDataSource(file.path)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
        } catch (e: RuntimeException) {
            0L
        } finally {
            // Runs in finally, so the native retriever is freed on both the success and the
            // failure path.
            retriever.release()
        }
    }
}
