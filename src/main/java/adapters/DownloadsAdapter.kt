/*
 * Draws the download rows of a list. The adapter maps both LinearItem and GridItem to
 * DownloadViewHolder, so either item kind gets the same row layout. On each bind the holder copies
 * the item's title, subtitle, colours, action icon and progress into the row. It then replaces the
 * click listeners of the row, the action icon and the menu icon. Every click goes out through
 * onItemClick as the bound item plus a map of an action name and the holder's position.
 */
package adapters

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import base.BaseAdapter
import base.BaseViewHolder
import com.example.savefromNew.R
import filelist.clickActionName
import items.GridItem
import items.LinearItem
import utils.setRoundDrawable

/**
 * The active downloads above a media tab's files. A tap on the row or its action icon reports
 * "ALL" (pause or resume), the menu icon "MENU", each with the row's "item_position".
 */
class DownloadsAdapter(onItemClick: (Any, Bundle) -> Unit) : BaseAdapter(onItemClick) {
    init {
        holderFactories.register(LinearItem::class, ::DownloadViewHolder)
        holderFactories.register(GridItem::class, ::DownloadViewHolder)
    }
}

class DownloadViewHolder(parent: ViewGroup) : BaseViewHolder(parent) {

    /**
     * The views below read row in their initializers, so the delegate creates the row while the
     * holder is being constructed.
     */
    private val row: View by BindingDelegate(RowInflater(R.layout.item_files_download))
    private val tvTitle: TextView = row.requireViewById(R.id.tv_title)
    private val tvSubtitle: TextView = row.requireViewById(R.id.tv_subtitle)
    private val pbProgress: ProgressBar = row.requireViewById(R.id.pb_progress)
    private val ivAction: ImageView = row.requireViewById(R.id.iv_action)
    private val ivMenu: ImageView = row.requireViewById(R.id.iv_menu)

    override fun bind(item: Any) {
        // Items of any other type leave the row as it was last drawn, though the listeners below
        // are still replaced.
        when (item) {
            is LinearItem -> show(item.title, item.subtitle, item.subtitleProgress, item.subtitleColor, item.subtitleBackgroundColor, item.actionIcon)
            is GridItem -> show(item.title, item.subtitle, item.subtitleProgress, item.subtitleColor, item.subtitleBackgroundColor, item.actionIcon)
        }
        // Listeners are set on every bind, so a click always reports the item bound last, not one
        // from the holder's earlier use.
        row.setOnClickListener { report(item, 2) }
        ivAction.setOnClickListener { report(item, 2) }
        ivMenu.setOnClickListener { report(item, 1) }
    }

    private fun show(title: String, subtitle: String, progress: LinearItem.Progress, color: Int, background: Int, icon: Int) {
        tvTitle.text = title
        tvSubtitle.text = subtitle
        tvSubtitle.setTextColor(ContextCompat.getColor(context, color))
        setRoundDrawable(background, row)
        ivAction.setImageResource(icon)
        pbProgress.visibility = if (progress == LinearItem.Progress.None) View.GONE else View.VISIBLE
        // An error fills the bar in the error colour; a running or paused download shows its percent.
        pbProgress.progress = (progress as? LinearItem.Progress.Value)?.percent ?: 100
        // Only Progress.Error gets the error tint; Value and None use the primary colour.
        pbProgress.progressTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, if (progress == LinearItem.Progress.Error) R.color.background_error else R.color.primary)
        )
    }

    private fun report(item: Any, action: Int) {
        onItemClick?.invoke(item, mapOf("click_action" to clickActionName(action), "item_position" to position()))
    }
}
