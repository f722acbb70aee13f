/*
 * Adapter that registers one holder per item class, grid or linear, and sets sectionFactory to
 * ItemDiffCallback's constructor. The click reference is handed to BaseAdapter.
 */
package app.diff

import mediafiles.FilesScreen
import base.BaseAdapter
import filelist.ItemDiffCallback

class ImagesAdapter(clickRef: FilesScreen.ClickRef) : BaseAdapter(clickRef) {
    init {
        // Each item class is mapped to the holder whose bind casts to exactly that class.
        delegates.add(ImageGridViewObject::class, ::FilesGridViewHolder)
        delegates.add(ImageLinearViewObject::class, ::FilesLinearViewHolder)

        sectionFactory = ::ItemDiffCallback
    }
}
