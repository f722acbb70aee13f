/*
 * Draws file rows from the public items list, which the caller fills and then signals with a
 * notify call. The item's class picks the view type and layout, and bind copies name, subtitle,
 * icon, background and selection state. Each holder sets its listeners once when created and reads
 * bindingAdapterPosition at click time, so the callbacks get the row's current position.
 */
package allfiles

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.example.savefromNew.R
import dh.GridFileItem
import dh.LinearFileItem

/**
 * Shows the rows of a file list, linear or grid, and reports a tap, a long press or a tap on the
 * menu icon with the row's position.
 */
class FileRowsAdapter(
    private val onClick: (position: Int) -> Unit,
    private val onLongClick: (position: Int) -> Unit,
    private val onMenuClick: (position: Int) -> Unit,
) : RecyclerView.Adapter<FileRowsAdapter.Holder>() {

    /**
     * Nulls and other types are allowed: they get the linear layout and are left unbound.
     */
    val items = ArrayList<Any?>()

    override fun getItemCount() = items.size

    /**
     * Returns 1 only for GridFileItem; LinearFileItem, null and anything else give 0.
     */
    override fun getItemViewType(position: Int) = if (items[position] is GridFileItem) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val layout = if (viewType == 1) R.layout.item_file_row_grid else R.layout.item_file_row_linear
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        when (val item = items[position]) {
            is LinearFileItem -> holder.bind(item.name, item.subtitle, item.icon, item.background, item.isSelected, item.selectMode)
            is GridFileItem -> holder.bind(item.name, item.subtitle, item.icon, item.background, item.isSelected, item.selectMode)
        }
    }

    inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
        private val icon: ImageView = view.requireViewById(R.id.iv_icon)
        private val name: TextView = view.requireViewById(R.id.tv_name)
        private val subtitle: TextView = view.requireViewById(R.id.tv_subtitle)
        private val selected: CheckBox = view.requireViewById(R.id.cb_selected)
        private val menu: ImageView = view.requireViewById(R.id.iv_menu)

        /**
         * bindingAdapterPosition is -1 for a row being removed, so the callbacks must check it.
         */
        init {
            view.setOnClickListener { onClick(bindingAdapterPosition) }
            // Returning true consumes the long press, so no click follows it.
            view.setOnLongClickListener { onLongClick(bindingAdapterPosition); true }
            menu.setOnClickListener { onMenuClick(bindingAdapterPosition) }
        }

        fun bind(title: String, text: String, iconRes: Int, background: Int, isSelected: Boolean, selectMode: Boolean) {
            name.text = title
            subtitle.text = text
            icon.setImageResource(iconRes)
            // background is a colour resource id, resolved with the row's context.
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, background))
            // Select mode shows the check box and hides the menu icon; outside select mode it is
            // the reverse.
            selected.visibility = if (selectMode) View.VISIBLE else View.GONE
            selected.isChecked = isSelected
            menu.visibility = if (selectMode) View.GONE else View.VISIBLE
        }
    }
}
