/*
 * Orders file items by date descending, because the arguments to compareValues are swapped.
 * Passing a null item throws NullPointerException.
 */
package mediafiles

import model.FileItem
import java.util.Comparator

class CompareByDateDescThird<T : FileItem> : Comparator<T> {
    override fun compare(i1: T?, i2: T?): Int {
        if (i1 == null || i2 == null) throw NullPointerException()
        return compareValues(i2.date, i1.date)
    }
}
