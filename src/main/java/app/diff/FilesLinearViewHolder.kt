package app.diff

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bumptech.glide.RequestBuilder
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

    override fun bind(o: Any) {
        // Any other item type throws ClassCastException at this cast.
        o as ImageLinearViewObject
        setRoundDrawable(o.backgroundColor, binding.root)
        binding.tvTitle.text = o.title
        binding.tvFirstSubtitle.text = o.firstSubtitle
        binding.tvSecondSubtitle.text = o.secondSubtitle
        binding.ivMenu.setImageResource(o.actionIcon)
        binding.ivMenu.setTint(o.actionColor)

        binding.tvNew.isVisible = o.isNew

        // Same image loading as the grid holder, but this row has no separately coloured bottom
        // panel.
        val transformation = MultiTransformation(
            CenterCrop(),
            RoundedCorners(context.resources.getDimensionPixelOffset(R.dimen.app_corner_radius_s))
        )

        (Glide.with(context).load(o.path).transform(transformation) as RequestBuilder<*>)
            .into(binding.ivImage)

        // Listeners are replaced on every bind, so they capture this item and not one left from a
        // recycled row.
        binding.ivMenu.setOnClickListener {
            handleItemClick(this, o, LinearClickListener.ACTION)
        }

        binding.root.setOnClickListener {
            handleItemClick(this, o, LinearClickListener.ITEM)
        }

        // Returning true consumes the long press, so no ordinary click follows it.
        binding.root.setOnLongClickListener {
            handleItemClick(this, o, LinearClickListener.LONG_ITEM)
            return@setOnLongClickListener true
        }
    }

    companion object {
        fun handleItemClick(
            viewHolder: FilesLinearViewHolder,
            image: ImageLinearViewObject,
            clickAction: Int
        ) {
            // The position is read at click time. When no listener is set, the click is dropped.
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
