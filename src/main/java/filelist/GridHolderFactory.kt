/*
 * Creates a new GridFileViewHolder for the given parent on each call.
 */
package filelist

import android.view.ViewGroup

internal object GridHolderFactory : (ViewGroup) -> GridFileViewHolder {
    override fun invoke(parent: ViewGroup): GridFileViewHolder {
        return GridFileViewHolder(parent)
    }
}
