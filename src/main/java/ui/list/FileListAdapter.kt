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
class FileListAdapter(onItemClick: (Any, Bundle) -> Unit) : BaseAdapter(onItemClick) {
    init {
        holderFactories.register(ListRowItem::class) { FileRowViewHolder(it, false) }
        holderFactories.register(GridCellItem::class) { FileRowViewHolder(it, true) }
    }
}

class FileRowViewHolder(parent: ViewGroup, isGrid: Boolean) : BaseViewHolder(parent) {

    private val row: View by BindingDelegate(
        RowInflater(if (isGrid) R.layout.item_files_grid_feature else R.layout.item_files_linear)
    )
    private val ivImage: ImageView = row.requireViewById(R.id.iv_image)
    private val ivType: ImageView = row.requireViewById(R.id.iv_type)
    private val tvTitle: TextView = row.requireViewById(R.id.tv_title)
    private val tvInfo: TextView = row.requireViewById(R.id.tv_first_subtitle)
    private val ivMenu: ImageView = row.requireViewById(R.id.iv_menu)

    override fun bind(item: Any) {
        val file = when (item) {
            is ListRowItem -> FileItem(item.name, item.path, item.extension, item.modified, item.size)
            else -> (item as GridCellItem).let { FileItem(it.name, it.path, it.extension, it.modified, it.size) }
        }
        tvTitle.text = file.name
        tvInfo.text = file.fileSubtitle(context)
        ivType.setImageResource(file.path.fileIcon())
        ivMenu.setImageResource(R.drawable.ic_app_overflow)
        // Videos and images show a frame of their own over the type icon.
        if (ShareUtils.isPreviewable(file.extension)) {
            Glide.with(context).load(file.path).centerCrop().into(ivImage)
        } else {
            Glide.with(context).clear(ivImage)
        }
        ivMenu.setOnClickListener { onItemClick?.invoke(item, mapOf("ACTION_SHOW_MENU" to true)) }
        row.setOnClickListener {
            onItemClick?.invoke(item, mapOf("ACTION_SHOW_MENU" to false, "bundle_key_position" to position()))
        }
    }
}
