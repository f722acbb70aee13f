/*
 * Fills one grid cell of a file list from a MoveToGridViewObject. For an image or video item,
 * Glide loads the file at path into ivBg as a cropped, rounded thumbnail, and the bottom info bar
 * gets a dimmed background. For any other item, the placeholder drawable is shown in ivType on a
 * transparent bar, with the primary and secondary text colours set. In both cases the menu icon is
 * hidden. A click hands action code 6, this holder and the item to ActionClickListener.
 */
package app.filelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.ui2.ActionClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.example.savefromNew.R
import databinding.ItemFilesGridBinding
import base.BaseViewHolder
import base.BaseViewHolder.BindingProperty
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import utils.ActivityUtils

class FilesGridViewHolder(
    viewGroup: ViewGroup,
) : BaseViewHolder(viewGroup) {

    /**
     * BindingProperty is given GridBindingInflater as the function it uses to create
     * ItemFilesGridBinding.
     */
    val binding: ItemFilesGridBinding by BindingProperty(GridBindingInflater)

    override fun bind(item: Any) {
        // The cast throws on any other item type, so only MoveToGridViewObject may be routed
        // to this holder.
        val viewObject = item as MoveToGridViewObject

        with(binding) {
            tvName.text = viewObject.name
            tvDescription.text = viewObject.description
            ivMenu.visibility = View.GONE

            // A holder can be rebound to a different item, so each branch sets the visibility of
            // both image views and the bar background explicitly.
            if (viewObject.isVideoOrImage) {
                // CenterCrop runs first to fill the cell, then RoundedCorners trims the cropped
                // bitmap by the xs corner radius in pixels.
                val roundedCorners = MultiTransformation(
                    CenterCrop(),
                    RoundedCorners(
                        context.resources.getDimensionPixelOffset(R.dimen.app_corner_radius_xs)
                    )
                )

                ActivityUtils.setBackgroundColorRes(R.color.background_dimmer, clBottomInfo)
                ivType.visibility = View.GONE
                ivBg.visibility = View.VISIBLE
                Glide.with(context)
                    .load(viewObject.path)
                    .apply(RequestOptions.bitmapTransform(roundedCorners))
                    .into(ivBg)

            } else {
                tvName.setTextColor(ActivityUtils.getColorCompat(context, R.color.text_primary))
                tvDescription.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))

                ActivityUtils.setBackgroundColorRes(android.R.color.transparent, clBottomInfo)
                ivBg.visibility = View.GONE
                ivType.visibility = View.VISIBLE
                ivType.setImageResource(viewObject.placeholder)
            }
            // The grid holder passes action code 6, and the linear holder passes 7 with the same
            // kind of arguments.
            root.setOnClickListener(ActionClickListener(6, this@FilesGridViewHolder, viewObject))
        }
    }

    /**
     * A stateless singleton that adapts ItemFilesGridBinding.inflate to the three-argument
     * function type BindingProperty expects.
     */
    private object GridBindingInflater :
        (LayoutInflater, ViewGroup?, Boolean) -> ItemFilesGridBinding {

        override fun invoke(
            layoutInflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean,
        ): ItemFilesGridBinding {
            return ItemFilesGridBinding.inflate(
                layoutInflater, parent, attachToParent
            )
        }
    }
}
