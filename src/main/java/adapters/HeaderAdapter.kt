package adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import base.BaseAdapter
import base.BaseViewHolder
import com.example.savefromNew.R
import items.HeaderItem

/** The title row above the downloads or the files of a media tab. */
class HeaderAdapter : BaseAdapter() {
    init {
        holderFactories.register(HeaderItem::class, ::HeaderHolder)
    }

    fun setItems(list: List<Any>) {
        items = ArrayList(list)
    }

    class HeaderHolder(parent: ViewGroup) : BaseViewHolder(parent) {
        private val title = LayoutInflater.from(context)
            .inflate(R.layout.item_media_header, itemView as ViewGroup, true)
            .findViewById<TextView>(R.id.tv_header)!!

        override fun bind(item: Any) = title.setText((item as HeaderItem).titleResId)
    }
}
