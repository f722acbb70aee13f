package ui.list

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import base.BaseAdapter
import base.BaseViewHolder
import com.example.savefromNew.R

/** A file found by search, shown as a row of the list. */
data class ListRowItem(val name: String, val path: String, val extension: String, val modified: Long)

/** A file found by search, shown as a cell of the grid. */
data class GridCellItem(val name: String, val path: String, val extension: String, val modified: Long)

/**
 * The search results. A tap on a file reports it with "ACTION_SHOW_MENU" false and its
 * "bundle_key_position"; a tap on its menu icon reports it with "ACTION_SHOW_MENU" true.
 */
class FileListAdapter(onItemClick: (Any, Bundle) -> Unit) : BaseAdapter(onItemClick) {
    init {
        holderFactories.register(ListRowItem::class, ::FileHolder)
        holderFactories.register(GridCellItem::class, ::FileHolder)
    }

    fun setItems(list: List<Any>) {
        items = ArrayList(list)
    }

    class FileHolder(parent: ViewGroup) : BaseViewHolder(parent) {
        private val row = LayoutInflater.from(context).inflate(R.layout.item_list_row, itemView as ViewGroup, true)

        override fun bind(item: Any) {
            val (name, modified) = when (item) {
                is GridCellItem -> item.name to item.modified
                else -> (item as ListRowItem).let { it.name to it.modified }
            }
            row.findViewById<TextView>(R.id.tv_name)!!.text = name
            row.findViewById<TextView>(R.id.tv_subtitle)!!.text = DateFormat.getDateFormat(context).format(modified)
            itemView.setOnClickListener {
                onItemClick?.invoke(item, mapOf("ACTION_SHOW_MENU" to false, "bundle_key_position" to position()))
            }
            row.findViewById<android.view.View>(R.id.iv_menu)!!.setOnClickListener {
                onItemClick?.invoke(item, mapOf("ACTION_SHOW_MENU" to true))
            }
        }
    }
}
