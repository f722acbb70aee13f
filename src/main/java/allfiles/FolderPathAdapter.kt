/*
 * Lists the folders of a path as tappable cells; a tap passes the cell's folder and position to
 * onItemClick.
 */
package allfiles

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.savefromNew.R
import model.FileItem

/** The breadcrumb row of the all-files tab: one folder name a cell; a tap reports the folder. */
class FolderPathAdapter(
    private val onItemClick: (Any, Int) -> Unit
) : RecyclerView.Adapter<FolderPathAdapter.Holder>() {

    /**
     * Assigning a new list does not redraw; the caller must also call a notify method.
     */
    var items: List<FileItem> = emptyList()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_folder_path, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Cell 0 always shows "/", whatever that item's name is.
        holder.view.text = if (position == 0) "/" else items[position].name
        // The folder and position are read at click time, so they follow the current list.
        holder.view.setOnClickListener { onItemClick(items[holder.bindingAdapterPosition], holder.bindingAdapterPosition) }
    }

    class Holder(val view: TextView) : RecyclerView.ViewHolder(view)
}
