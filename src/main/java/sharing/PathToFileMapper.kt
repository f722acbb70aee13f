/*
 * Works as a function value in map calls; building a File never touches the disk.
 */
package sharing

import java.io.File

/** The file at a path. */
object PathToFileMapper : (String) -> File {
    override fun invoke(path: String) = File(path)
}
