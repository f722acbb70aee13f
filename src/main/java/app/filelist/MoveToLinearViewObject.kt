/*
 * An immutable linear-list item; FilesLinearViewHolder reads its name, description, path,
 * placeholder and isVideoOrImage.
 */
package app.filelist

data class MoveToLinearViewObject(
    val name: String,
    val path: String,
    val extension: String,
    val size: Long,
    val filesCount: Int,
    val description: String,
    val placeholder: Int,
    val isVideoOrImage: Boolean,
)
