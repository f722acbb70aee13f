/*
 * Works as a function value in filter calls; each call queries the file system.
 */
package sharing

import java.io.File

/** Only files still on the disk are shared. */
object FileExistsPredicate : (File) -> Boolean {
    override fun invoke(file: File) = file.exists()
}
