package adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import base.BaseAdapter
import base.BaseViewHolder
import com.example.savefromNew.R
import items.GridItem
import items.LinearItem
import net.galvivik.helper.files.common.ItemClickAction

/**
 * The active downloads of a media tab. A tap on a row asks for its status menu, a tap on its action
 * icon pauses, resumes or retries it; both report the row's position in this list.
 */
class DownloadsAdapter(onItemClick: (Any, Bundle) -> Unit) : BaseAdapter(onItemClick) {
    init {
        holderFactories.register(LinearItem::class, ::DownloadHolder)
        holderFactories.register(GridItem::class, ::DownloadHolder)
    }

    class DownloadHolder(parent: ViewGroup) : BaseViewHolder(parent) {
        private val row = LayoutInflater.from(context).inflate(R.layout.item_media_download, itemView as ViewGroup, true)
        private val title = row.findViewById<TextView>(R.id.tv_name)!!
        private val subtitle = row.findViewById<TextView>(R.id.tv_subtitle)!!
        private val progressBar = row.findViewById<ProgressBar>(R.id.pb_progress)!!
        private val action = row.findViewById<ImageView>(R.id.iv_action)!!

        override fun bind(item: Any) {
            val row = if (item is GridItem) {
                LinearItem(item.title, item.subtitle, item.subtitleProgress, item.subtitleColor, item.subtitleBackgroundColor, item.actionIcon)
            } else {
                item as LinearItem
            }
            title.text = row.title
            subtitle.text = row.subtitle
            subtitle.setTextColor(ContextCompat.getColor(context, row.subtitleColor))
            subtitle.setBackgroundResource(row.subtitleBackgroundColor)
            val progress = row.subtitleProgress
            progressBar.visibility = if (progress is LinearItem.Progress.Value) View.VISIBLE else View.GONE
            if (progress is LinearItem.Progress.Value) progressBar.progress = progress.percent
            action.setImageResource(row.actionIcon)
            itemView.setOnClickListener { report(item, ItemClickAction.MENU) }
            action.setOnClickListener { report(item, ItemClickAction.ALL) }
        }

        private fun report(item: Any, action: ItemClickAction) {
            onItemClick?.invoke(item, mapOf("click_action" to action.name, "item_position" to position()))
        }
    }
}
