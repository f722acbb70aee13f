/*
 * Holds one file's name, path and metadata as an immutable value; equality, hashCode and copy
 * cover only the nine constructor fields, never the mirrored getters below.
 */
package model

/**
 * One file of a list: the scanned folders, the media store, the search results and the player's
 * playlist all hand it on. The callers name some fields in other words: [date] and [lastModified]
 * are [dateModified], [filePath] is [path], [format] is [extension], [bytes] is [size],
 * [displayName] and [id] are [name].
 */
data class FileItem(
    val name: String,
    val path: String,
    val extension: String = path.substringAfterLast('.', ""),
    val dateModified: Long = 0L,
    val size: Long = 0L,
    val duration: Long = 0L,
    val dateAdded: Long = dateModified,
    val mimeType: String = extension,
    val playedPosition: Long = 0L,
) {
    /**
     * Fills duration with 0 and leaves dateAdded, mimeType and playedPosition to their defaults,
     * so dateAdded equals lastModified and mimeType equals the given extension.
     */
    constructor(fileName: String, filePath: String, extension: String, lastModified: Long, fileSizeInBytes: Long) :
        this(fileName, filePath, extension, lastModified, fileSizeInBytes, 0L)

    val date: Long get() = dateModified
    val filePath: String get() = path
    val format: String get() = extension
    val bytes: Long get() = size
    val displayName: String get() = name
    val id: String get() = name
}
