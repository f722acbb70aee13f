/*
 * fileIcon and fileSubtitle check the file system through File; fileBadge hands its receiver
 * straight to isVideoFile, which fileIcon feeds an extension.
 */
package ba

import android.content.Context
import android.text.format.DateFormat
import android.text.format.Formatter
import com.example.savefromNew.R
import model.FileItem
import utils.ShareUtils
import java.io.File

/** The type icon of a row: folder, video, audio, image, document or other file. */
fun String.fileIcon(): Int {
    // Text after the last dot of the path, e.g. "mp4" for "a/clip.mp4".
    val extension = substringAfterLast('.', "")
    return when {
        // Checked first and on disk, so a folder named "x.mp4" still gets the folder icon; the
        // first matching branch wins.
        File(this).isDirectory -> R.drawable.ic_files_type_folder
        ShareUtils.isVideoFile(extension) -> R.drawable.ic_files_type_video
        ShareUtils.isAudioFile(extension) -> R.drawable.ic_app_type_audio
        ShareUtils.isImageFile(extension) -> R.drawable.ic_files_type_image
        ShareUtils.isPdf(extension) || ShareUtils.isDocFile(extension) -> R.drawable.ic_files_type_document
        else -> R.drawable.ic_files_type_other
    }
}

/** The badge drawn over a previewable row: a play mark on videos, none (0) otherwise. */
fun String.fileBadge(): Int = if (ShareUtils.isVideoFile(this)) R.drawable.ic_downloads_item_play else 0

/** The second line of a row: the date of a folder, the size and date of a file. */
fun FileItem.fileSubtitle(context: Context): String {
    val date = DateFormat.getDateFormat(context).format(dateModified)
    // A folder is known by its "folder" extension or a disk check; a file gets its short size
    // first, e.g. "1.2 MB, " followed by the date.
    return if (extension == "folder" || File(path).isDirectory) date
    else Formatter.formatShortFileSize(context, size) + ", " + date
}
