package dh

/** A row of a file list (all files, documents, downloads) in the linear layout. */
data class LinearFileItem(
    val name: String,
    val path: String,
    val extension: String,
    val dateModified: Long,
    val icon: Int,
    val subtitle: String,
    val badge: Int,
    val previewable: Boolean,
    val background: Int,
    val isSelected: Boolean,
    val selectMode: Boolean,
    val enabled: Boolean,
)

/** The same row in the grid layout. */
data class GridFileItem(
    val name: String,
    val path: String,
    val extension: String,
    val dateModified: Long,
    val icon: Int,
    val subtitle: String,
    val badge: Int,
    val previewable: Boolean,
    val background: Int,
    val isSelected: Boolean,
    val selectMode: Boolean,
    val enabled: Boolean,
)
