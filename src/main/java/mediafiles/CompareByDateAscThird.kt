/*
 * Orders file items by date ascending through compareValues. Passing a null item throws
 * NullPointerException rather than being ordered.
 */
package mediafiles

import model.FileItem
import java.util.Comparator

class CompareByDateAscThird<T: FileItem> : Comparator<T> {
    override fun compare(i1: T?, i2: T?): Int {
        if (i1 == null || i2 == null) throw NullPointerException()
        return compareValues(i1.date, i2.date)
    }
}
