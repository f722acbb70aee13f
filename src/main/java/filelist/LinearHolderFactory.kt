/*
 * Creates a new LinearFileViewHolder for the given parent on each call.
 */
package filelist

import android.view.ViewGroup

internal object LinearHolderFactory : (ViewGroup) -> LinearFileViewHolder {
    override fun invoke(parent: ViewGroup): LinearFileViewHolder {
        return LinearFileViewHolder(parent)
    }
}
