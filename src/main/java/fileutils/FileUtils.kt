/*
 * Adds String shortcuts for a path's extension, name and video check. For example,
 * "a/b.mp4".fileExtension is "mp4", and "README".fileExtension is "".
 */
package fileutils

import utils.ShareUtils

/** The text after the last dot of a path or name, "" when there is none. */
val String.fileExtension: String get() = substringAfterLast('.', "")

val String.fileName: String get() = ShareUtils.getFileName(this)

/** For an extension or a path: whether it names a video. */
val String.isVideo: Boolean get() = ShareUtils.isVideo(this)
