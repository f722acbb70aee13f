/*
 * Orders index–value pairs by their integer index, largest index first.
 */
package app.media

class DescendingIndexComparator<T> : Comparator<Pair<Int, T>> {
    override fun compare(a: Pair<Int, T>, b: Pair<Int, T>): Int {
        return compareValues(b.first, a.first)
    }
}
