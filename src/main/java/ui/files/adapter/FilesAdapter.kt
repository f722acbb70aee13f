/*
 * Registers one factory per item class in BaseAdapter's holderFactories, both calling the same
 * holder constructor, with false for the list class and true for the grid class.
 */
package ui.files.adapter

import android.view.ViewGroup
import base.BaseAdapter
import base.BaseViewHolder
import mediafiles.DownloadItemClickRef
import kotlin.reflect.KClass

/**
 * A media tab's file list: rows of type [L] in the list layout and cells of type [G] in the grid,
 * both shown by holders of type [VH], which are told which of the two they are.
 */
open class FilesAdapter<L : Any, G : Any, VH : BaseViewHolder>(
    onItemClick: DownloadItemClickRef,
    linearType: KClass<L>,
    gridType: KClass<G>,
    holder: (parent: ViewGroup, isGrid: Boolean) -> VH
) : BaseAdapter(onItemClick) {
    init {
        holderFactories.register(linearType) { holder(it, false) }
        holderFactories.register(gridType) { holder(it, true) }
    }
}
