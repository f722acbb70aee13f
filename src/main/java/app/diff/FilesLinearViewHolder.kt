/*
 * Binds one list-row file entry: title, two subtitles, a tinted action icon, a rounded row
 * background, a "new" badge and a Glide thumbnail. Menu taps, row taps and row long-presses all go
 * through handleItemClick. That method passes the item, its click name and its adapter position to
 * onClickListenerRef. Unlike the grid card, this row has no separate bottom strip to colour.
 */
package app.diff

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.example.savefromNew.R
import net.galvivik.helper.databinding.ItemFilesLinearBinding
import utils.setRoundDrawable
import utils.setTint
import base.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import filelist.clickActionName

class FilesLinearViewHolder(parent: ViewGroup) : BaseViewHolder(parent) {
    val binding by BaseViewHolder.ViewBindingDelegate(ItemFilesLinearBinding::inflate)

    override fun bind(item: Any) {
        // Casts the item; anything other than ImageLinearViewObject throws ClassCastException.
        item as ImageLinearViewObject
        setRoundDrawable(item.backgroundColor, binding.root)
        binding.tvTitle.text = item.title
        // firstSubtitle may be null, which leaves this TextView empty.
        binding.tvFirstSubtitle.text = item.firstSubtitle
        binding.tvSecondSubtitle.text = item.secondSubtitle
        binding.ivMenu.setImageResource(item.actionIcon)
        binding.ivMenu.setTint(item.actionColor)

        binding.tvNew.isVisible = item.isNew

        // Cropping happens before rounding, so the corners follow the visible image bounds.
        val transformation = MultiTransformation(
            CenterCrop(),
            RoundedCorners(context.resources.getDimensionPixelOffset(R.dimen.app_corner_radius_s))
        )

        Glide.with(context).load(item.path).transform(transformation)
            .into(binding.ivImage)

        binding.ivMenu.setOnClickListener {
            handleItemClick(this, item, LinearClickCodes.ACTION)
        }

        binding.root.setOnClickListener {
            handleItemClick(this, item, LinearClickCodes.ITEM)
        }

        binding.root.setOnLongClickListener {
            handleItemClick(this, item, LinearClickCodes.LONG_ITEM)
            // true marks the long-press as handled, so the row's click listener does not fire as
            // well.
            return@setOnLongClickListener true
        }
    }

    companion object {
        fun handleItemClick(
            viewHolder: FilesLinearViewHolder,
            image: ImageLinearViewObject,
            clickAction: Int
        ) {
            // Skipped when onClickListenerRef is null; adapterPosition is taken at click time.
            viewHolder.onClickListenerRef?.invoke(
                image,
                mapOf(
                    "click_action" to clickActionName(clickAction),
                    "item_position" to viewHolder.adapterPosition()
                )
            )
        }
    }
}
