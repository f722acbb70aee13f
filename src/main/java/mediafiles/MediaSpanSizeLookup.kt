/*
 * Makes header rows span both columns of the two-column grid and gives every other row one column.
 * It does this by asking the fragment's ConcatAdapter which wrapped adapter owns each position.
 */
package mediafiles

import adapters.HeaderAdapter
import androidx.recyclerview.widget.GridLayoutManager

class MediaSpanSizeLookup(
    val fragment: MediaFilesFragment
) : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        val concatAdapter = fragment.concatAdapter
        val adapterWithLocalPosition =
            concatAdapter?.getWrappedAdapterAndPosition(position)
        val adapter = adapterWithLocalPosition?.first
        // With no concat adapter set yet, the lookup yields null and the row counts as one column.
        return if (adapter is HeaderAdapter) 2 else 1
    }
}
