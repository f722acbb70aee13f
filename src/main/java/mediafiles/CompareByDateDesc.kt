/*
 * Orders file items by date descending, because the arguments to compareValues are swapped. A null
 * item throws.
 */
package mediafiles

import model.FileItem
import java.util.Comparator

class CompareByDateDesc<T : FileItem> : Comparator<T> {
    override fun compare(i1: T?, i2: T?): Int {
        if (i1 == null || i2 == null) throw NullPointerException()
        return compareValues(i2.date, i1.date)
    }
}
