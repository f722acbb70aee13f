/*
 * An immutable grid-list item; FilesGridViewHolder reads its name, description, path, placeholder
 * and isVideoOrImage.
 */
package app.filelist

data class MoveToGridViewObject(
    val name: String,
    val path: String,
    val extension: String,
    val size: Long,
    val filesCount: Int,
    val description: String,
    val placeholder: Int,
    val isVideoOrImage: Boolean,
)
