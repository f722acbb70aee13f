/*
 * Binds PlayListItem values to rows of item_play_list and sets the current item's title in bold;
 * updateItems swaps the whole list at once.
 */
package playlistadapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.savefromNew.R

data class PlayListItem(val name: String, val path: String, val isCurrent: Boolean)

/**
 * Rows of the queue: a tap on a row reports (position, false), a tap on its menu (position, true).
 */
class PlayListAdapter(private val onItemClick: (Int, Boolean) -> Unit) :
    RecyclerView.Adapter<PlayListAdapter.Holder>() {

    private val items = mutableListOf<PlayListItem>()

    fun updateItems(newItems: List<PlayListItem>) {
        // Nothing is notified here, so the rows redraw only when the adapter is told of the change
        // separately.
        items.clear()
        items.addAll(newItems)
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_play_list, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.title.text = item.name
        holder.title.setTypeface(null, if (item.isCurrent) Typeface.BOLD else Typeface.NORMAL)
        // The position is read when the tap happens, not when the row was bound, so a row that
        // moved since binding reports where it is now. A row already removed reports NO_POSITION,
        // which is -1.
        holder.itemView.setOnClickListener { onItemClick(holder.bindingAdapterPosition, false) }
        holder.menu.setOnClickListener { onItemClick(holder.bindingAdapterPosition, true) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_title)!!
        val menu: View = view.findViewById(R.id.tv_menu)!!
    }
}
