/*
 * Declares the holder of the opened list. open takes the list a file was opened from. The
 * deletions are MutableStateFlows, so any collector gets the latest list of paths.
 */
package opener

import kotlinx.coroutines.flow.MutableStateFlow
import model.FileItem

/**
 * The list a file was opened from, shared with the player (its playlist) and the image viewer
 * (its pages), and the paths deleted since, which the player drops. [files] is [items], and
 * [removedPaths] is [deletedFiles].
 */
interface FileOpener {
    val items: MutableList<FileItem>
    val files: List<FileItem>
    val deletedFiles: MutableStateFlow<List<String>>
    val removedPaths: MutableStateFlow<List<String>>

    fun open(files: List<FileItem>)
}
