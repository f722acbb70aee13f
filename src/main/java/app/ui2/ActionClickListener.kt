/*
 * Finds the BaseViewHolder among the two arguments, trying first before second, and treats the
 * other as the item; if neither is a holder, the cast of second throws. A null onItemClick is
 * skipped.
 */
package app.ui2

import android.view.View
import base.BaseViewHolder

/**
 * A row's click: hands the row's item to the adapter's click handler with the action number as
 * "click_action". The holder and the item may come in either order.
 */
class ActionClickListener(private val action: Int, private val first: Any, private val second: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        val holder = first as? BaseViewHolder ?: second as BaseViewHolder
        val item = if (first === holder) second else first
        holder.onItemClick?.invoke(item, mapOf("click_action" to action))
    }
}
