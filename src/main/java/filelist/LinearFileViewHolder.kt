/*
 * Shows a LinearFileItem in the row layout and reports menu taps, row taps and long presses
 * through onItemClick, with an action code and the holder position. It works like
 * GridFileViewHolder except that there is no separate bottom strip to colour.
 */
package filelist

import android.view.View
import android.view.ViewGroup

import com.example.savefromNew.R

import net.galvivik.helper.databinding.ItemFilesLinearBinding

import utils.setRoundDrawable
import utils.setTint

import base.BaseViewHolder

internal class LinearFileViewHolder(parent: ViewGroup) :
    BaseViewHolder(parent) {

    private val binding: ItemFilesLinearBinding
            by BindingDelegate(
                LinearBindingInflater
            )

    override fun bind(item: Any) {
        // Throws ClassCastException for any item that is not a LinearFileItem.
        val model = item as LinearFileItem
        val rootView = binding.root

        setRoundDrawable(model.backgroundColor, rootView)

        binding.tvTitle.text = model.title
        binding.tvFirstSubtitle.text = model.firstSubtitle
        binding.tvSecondSubtitle.text = model.secondSubtitle
        binding.ivMenu.setImageResource(model.actionIcon)
        binding.ivMenu.setTint(
            color = model.actionColor
        )
        // Every row gets the same audio type icon, whatever the item holds.
        binding.ivType.setImageResource(R.drawable.ic_app_type_audio)
        binding.tvNew.visibility = if (model.isNew) View.VISIBLE else View.GONE

        // Menu button click
        binding.ivMenu.setOnClickListener {
            reportItemClick(this, model, 1)
        }

        // Item click
        rootView.setOnClickListener {
            reportItemClick(this, model, 2)
        }

        // Item long click
        rootView.setOnLongClickListener {
            reportItemClick(this, model, 3)
            // True marks the long press as handled, so no tap click fires after it.
            true
        }
    }

    companion object {

        fun reportItemClick(
            holder: LinearFileViewHolder,
            item: LinearFileItem,
            action: Int
        ) {
            holder.onItemClick?.invoke(item, mapOf(
                "click_action" to clickActionName(action),
                "item_position" to holder.position()
            ))
        }
    }
}
