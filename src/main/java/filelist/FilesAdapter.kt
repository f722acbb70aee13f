/*
 * Tells the base adapter which holder factory builds views for grid and for linear file items, and
 * supplies the factory for the diff callback.
 */
package filelist

import mediafiles.DownloadItemClickRef

import base.BaseAdapter

class FilesAdapter(
    clickRef: DownloadItemClickRef
) : BaseAdapter(clickRef) {

    init {
        holderFactories.register(GridFileItem::class, GridHolderFactory)
        holderFactories.register(LinearFileItem::class, LinearHolderFactory)
        diffCallbackFactory = DiffCallbackFactory
    }
}
