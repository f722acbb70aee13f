/*
 * Adapter for move-to file rows. The click function goes to BaseAdapter, and each item's class
 * picks the linear or the grid holder factory.
 */
package app.filelist

import brareza.ItemClickFunction
import base.BaseAdapter

class MoveToAdapter(clickFunction: ItemClickFunction) : BaseAdapter(clickFunction) {

    /**
     * Holders are registered by item class, so the grid and linear layouts need two distinct view
     * object classes.
     */
    init {
        holderFactories.register(MoveToLinearViewObject::class, LinearFilesHolderFactory)
        holderFactories.register(MoveToGridViewObject::class, GridFilesHolderFactory)
    }
}
