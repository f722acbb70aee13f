/*
 * DiffUtil callback that compares two item lists by position: identity by class and title,
 * contents by equals.
 */
package filelist

import androidx.recyclerview.widget.DiffUtil

class ItemDiffCallback(
    val oldItems: List<Any>,
    val newItems: List<Any>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldItems.size

    override fun getNewListSize(): Int = newItems.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldItems[oldItemPosition] == newItems[newItemPosition]
    }

    // Same item when both have the same type and, for file items, the same title
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldItems[oldItemPosition]
        val newItem = newItems[newItemPosition]
        // Example: two LinearFileItems titled "a" and "b" fail the linear title check. A
        // LinearFileItem against a GridFileItem fails the class check. Two items of any other
        // shared class pass, because both safe casts give null.
        return oldItem.javaClass == newItem.javaClass &&
                (oldItem as? LinearFileItem)?.title == (newItem as? LinearFileItem)?.title &&
                (oldItem as? GridFileItem)?.title == (newItem as? GridFileItem)?.title
    }
}
