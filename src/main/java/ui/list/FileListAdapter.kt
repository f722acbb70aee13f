/*
 * FileListAdapter registers a list holder for ListItemData and a grid holder for GridItemData;
 * both extend FileRowViewHolder, which inflates the matching layout and fills it from a FileItem,
 * and on bind each builds that FileItem from its data and sets one listener on the menu icon and
 * one on the row.
 */
package ui.list

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import adapters.RowInflater
import ba.fileIcon
import ba.fileSubtitle
import base.BaseAdapter
import base.BaseViewHolder
import com.bumptech.glide.Glide
import com.example.savefromNew.R
import model.FileItem
import utils.ShareUtils

/**
 * The search results. A tap reports "ACTION_SHOW_MENU" false with the row's "bundle_key_position",
 * the menu icon "ACTION_SHOW_MENU" true.
 */
class FileListAdapter(onItemClick: (Any, Bundle) -> Unit) : BaseAdapter() {
    init {
        // Holders receive onItemClick directly as listener; BaseAdapter itself is built without it
        // here.
        holderFactories.register(ListItemData::class) { ListItemViewHolder(it, onItemClick) }
        holderFactories.register(GridItemData::class) { GridItemViewHolder(it, onItemClick) }
    }
}

/** A result row of either layout; its taps go to [listener]. */
abstract class FileRowViewHolder(parent: ViewGroup, isGrid: Boolean, @JvmField val listener: ((Any, Bundle) -> Unit)?) : BaseViewHolder(parent) {

    protected val row: View by BindingDelegate(
        RowInflater(if (isGrid) R.layout.item_files_grid_feature else R.layout.item_files_linear)
    )
    private val ivImage: ImageView = row.requireViewById(R.id.iv_image)
    private val ivType: ImageView = row.requireViewById(R.id.iv_type)
    private val tvTitle: TextView = row.requireViewById(R.id.tv_title)
    private val tvInfo: TextView = row.requireViewById(R.id.tv_first_subtitle)
    /**
     * Protected, with row, so the subclasses can attach their listeners.
     */
    protected val ivMenu: ImageView = row.requireViewById(R.id.iv_menu)

    fun show(file: FileItem) {
        tvTitle.text = file.name
        tvInfo.text = file.fileSubtitle(context)
        ivType.setImageResource(file.path.fileIcon())
        ivMenu.setImageResource(R.drawable.ic_app_overflow)
        // Videos and images show a frame of their own over the type icon.
        if (ShareUtils.isPreviewable(file.extension)) {
            Glide.with(context).load(file.path).centerCrop().into(ivImage)
        } else {
            // clear cancels a pending load and removes the frame a recycled row showed for an
            // earlier file.
            Glide.with(context).clear(ivImage)
        }
    }
}

class ListItemViewHolder(parent: ViewGroup, listener: ((Any, Bundle) -> Unit)?) : FileRowViewHolder(parent, false, listener) {
    override fun bind(item: Any) {
        val data = item as ListItemData
        // A result made without a size passes the data class default, 0.
        show(FileItem(data.name, data.path, data.extension, data.modified, data.size))
        // New listeners on each bind carry the item now bound, so a recycled row reports its
        // current file.
        ivMenu.setOnClickListener(ListItemClickListener(this, data, 0))
        row.setOnClickListener(ListItemClickListener(this, data, 1))
    }
}

class GridItemViewHolder(parent: ViewGroup, listener: ((Any, Bundle) -> Unit)?) : FileRowViewHolder(parent, true, listener) {
    override fun bind(item: Any) {
        val data = item as GridItemData
        show(FileItem(data.name, data.path, data.extension, data.modified, data.size))
        // Mode 0 makes a menu tap ask for the menu; 1, like any other value, reports the item with
        // its position.
        ivMenu.setOnClickListener(GridItemClickListener(this, data, 0))
        row.setOnClickListener(GridItemClickListener(this, data, 1))
    }
}
