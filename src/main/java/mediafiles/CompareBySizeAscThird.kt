/*
 * Orders file items by size ascending through compareValues. Passing a null item throws
 * NullPointerException rather than being ordered.
 */
package mediafiles

import model.FileItem
import java.util.Comparator

class CompareBySizeAscThird<T : FileItem> : Comparator<T> {
    override fun compare(i1: T?, i2: T?): Int {
        if (i1 == null || i2 == null) throw NullPointerException()
        return compareValues(i1.size, i2.size)
    }
}
