package net.galvivik.helper.utils

import android.content.Context
import ba.fileIcon
import ba.fileSubtitle
import com.example.savefromNew.R
import model.FileItem

/** The icons and the second line of the folder chooser's rows. */
object FileInfoUtils {
    /** The type icon of the file or folder at [path]. */
    fun getIconForPath(path: String): Int = path.fileIcon()

    /** The date of a folder, the size and date of a file. */
    fun getInfoText(item: FileItem, context: Context): String = item.fileSubtitle(context)

    /** The type icon of an extension; scanned folders have the extension "folder". */
    fun getIconForExtension(extension: String): Int =
        if (extension == "folder") R.drawable.ic_files_type_folder else ".$extension".fileIcon()
}
