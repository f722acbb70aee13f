/*
 * Fills one row of a linear file list from a MoveToLinearViewObject, showing name and description
 * with the menu icon hidden. For an image or video item, Glide loads the file at path into
 * ivPreview, shows placeholder until the load finishes, and center-crops and rounds the result.
 * For any other item, the placeholder resource is set directly. A click sends action code 7, this
 * holder and the item to ActionClickListener.
 */
package app.filelist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui2.ActionClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.example.savefromNew.R
import databinding.ItemFilesLinearBinding
import base.BaseViewHolder
import base.BaseViewHolder.BindingProperty
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class FilesLinearViewHolder(
    viewGroup: ViewGroup,
) : BaseViewHolder(viewGroup) {

    val binding: ItemFilesLinearBinding by BindingProperty(LinearBindingInflater)

    override fun bind(item: Any) {
        // The cast throws on any other item type, so only MoveToLinearViewObject may be routed
        // to this holder.
        val viewObject = item as MoveToLinearViewObject

        with(binding) {
            tvName.text = viewObject.name
            tvDescription.text = viewObject.description
            ivMenu.visibility = View.GONE

            if (viewObject.isVideoOrImage) {
                // The transformations apply in order: crop to the view bounds first, then round
                // the corners by the xs radius.
                val roundedCorners = MultiTransformation(
                    CenterCrop(),
                    RoundedCorners(
                        context.resources.getDimensionPixelOffset(R.dimen.app_corner_radius_xs)
                    )
                )

                // The Glide request is tied to the preview view's context, and placeholder fills
                // the view while the file loads.
                Glide.with(ivPreview.context)
                    .load(viewObject.path)
                    .placeholder(viewObject.placeholder)
                    .apply(RequestOptions.bitmapTransform(roundedCorners))
                    .into(ivPreview)
            } else {
                ivPreview.setImageResource(viewObject.placeholder)
            }
            root.setOnClickListener(ActionClickListener(7, this@FilesLinearViewHolder, viewObject))
        }
    }

    /**
     * A singleton function object that passes straight through to ItemFilesLinearBinding.inflate
     * for BindingProperty.
     */
    private object LinearBindingInflater :
        (LayoutInflater, ViewGroup?, Boolean) -> ItemFilesLinearBinding {

        override fun invoke(
            layoutInflater: LayoutInflater,
            parent: ViewGroup?,
            attachToParent: Boolean,
        ): ItemFilesLinearBinding {
            return ItemFilesLinearBinding.inflate(
                layoutInflater, parent, attachToParent
            )
        }
    }
}
