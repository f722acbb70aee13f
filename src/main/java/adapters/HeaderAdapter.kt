/*
 * Shows one title row per HeaderItem: the adapter registers HeaderViewHolder, which inflates a
 * TextView layout and sets its text from the item's string resource.
 */
package adapters

import android.view.ViewGroup
import android.widget.TextView
import base.BaseAdapter
import base.BaseViewHolder
import com.example.savefromNew.R
import items.HeaderItem

/** The one-row title above a media tab's downloads or files; spans the whole grid width. */
class HeaderAdapter : BaseAdapter() {
    init {
        holderFactories.register(HeaderItem::class, ::HeaderViewHolder)
    }
}

class HeaderViewHolder(parent: ViewGroup) : BaseViewHolder(parent) {

    private val title: TextView by BindingDelegate { inflater, group, attach ->
        RowInflater(R.layout.item_files_header)(inflater, group, attach) as TextView
    }

    override fun bind(item: Any) {
        // The unchecked cast throws ClassCastException for any item that is not a HeaderItem.
        title.setText((item as HeaderItem).titleResId)
    }
}
