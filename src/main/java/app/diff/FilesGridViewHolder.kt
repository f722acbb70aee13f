/*
 * Binds one grid-layout file entry to its card: texts, a tinted action icon, rounded backgrounds
 * on the card and its bottom strip, a "new" badge and a Glide thumbnail. Each of the three touch
 * paths (menu icon, card tap, card long-press) goes through handleItemClick. That method passes
 * the item, plus a map of click name and adapter position, to onClickListenerRef.
 */
package app.diff

import android.view.ViewGroup
import androidx.core.view.isVisible
import com.example.savefromNew.R
import net.galvivik.helper.databinding.ItemFilesGridFeatureBinding
import utils.setRoundDrawable
import utils.setTint
import base.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import filelist.clickActionName

class FilesGridViewHolder(parent: ViewGroup) : BaseViewHolder(parent) {

    val binding by BaseViewHolder.ViewBindingDelegate(ItemFilesGridFeatureBinding::inflate)

    override fun bind(item: Any) {
        // Smart-casts the item; passing any other type throws ClassCastException here.
        item as ImageGridViewObject
        setRoundDrawable(item.backgroundColor, binding.root)
        binding.tvTitle.text = item.title
        binding.tvFirstSubtitle.text = item.firstSubtitle
        binding.tvSecondSubtitle.text = item.secondSubtitle
        binding.ivMenu.setImageResource(item.actionIcon)
        binding.ivMenu.setTint(item.actionColor)
        setRoundDrawable(item.bottomBackgroundColor, binding.clBottomInfo)

        binding.tvNew.isVisible = item.isNew

        // CenterCrop runs first, then RoundedCorners, so the corners are cut on the cropped frame
        // rather than on the source image.
        val transformation = MultiTransformation(
            CenterCrop(),
            RoundedCorners(context.resources.getDimensionPixelOffset(R.dimen.app_corner_radius_s))
        )

        Glide.with(context).load(item.path).transform(transformation)
            .into(binding.ivImage)

        // Listeners are replaced on every bind, so a recycled holder reports the item it currently
        // shows, not the previous one.
        binding.ivMenu.setOnClickListener {
            handleItemClick(this, item, GridClickCodes.ACTION)
        }

        binding.root.setOnClickListener {
            handleItemClick(this, item, GridClickCodes.ITEM)
        }

        binding.root.setOnLongClickListener {
            handleItemClick(this, item, GridClickCodes.LONG_ITEM)
            // Returning true consumes the long-press, so the ordinary click listener does not also
            // fire.
            return@setOnLongClickListener true
        }
    }


    companion object {
        fun handleItemClick(
            viewHolder: FilesGridViewHolder,
            image: ImageGridViewObject,
            clickAction: Int
        ) {
            // Does nothing when no listener is set. The position is read when the click happens,
            // not when the holder was bound.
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
