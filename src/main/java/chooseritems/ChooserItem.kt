/*
 * Rows for the chooser list. ChooserItem and the ChooserDivider object are the items, and each has
 * a holder that places its layout inside BaseViewHolder's frame. An item row passes its tap to
 * onItemClick with no details.
 */
package chooseritems

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import base.BaseViewHolder
import com.example.savefromNew.R

/** One media item of the chooser; [size] is null when the page gives none. */
data class ChooserItem(
    val iconRes: Int,
    val backgroundRes: Int,
    val title: String,
    val size: Long?,
    val type: String,
    val isSelected: Boolean,
)

/** The line after each item. */
object ChooserDivider

class ChooserItemViewHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    // The row itself, not the holder's frame: a click on the frame is its row's.
    private val row = LayoutInflater.from(parent.context).inflate(R.layout.item_chooser, itemView as ViewGroup, false).also((itemView as ViewGroup)::addView)

    override fun bind(item: Any) {
        // An item of any other type throws ClassCastException.
        item as ChooserItem
        row.setBackgroundResource(item.backgroundRes)
        row.findViewById<ImageView>(R.id.iv_icon)!!.setImageResource(item.iconRes)
        row.findViewById<TextView>(R.id.tv_title)!!.text = item.title
        row.findViewById<TextView>(R.id.tv_label)!!.text = item.type
        // Set on every bind, so a tap carries the item bound now rather than an earlier one.
        row.setOnClickListener { onItemClick?.invoke(item, emptyMap()) }
    }
}

class ChooserDividerViewHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    init {
        LayoutInflater.from(parent.context).inflate(R.layout.item_quality_divider, itemView as ViewGroup, true)
    }

    override fun bind(item: Any) {}
}
