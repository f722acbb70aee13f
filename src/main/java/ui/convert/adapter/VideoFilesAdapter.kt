/*
 * VideoFilesAdapter registers VideoViewHolder for both video item types through FilesAdapter. Each
 * holder inflates the grid or list layout once, and on every bind fills the row from either item
 * type through one show method, then sets listeners that send the item with its action code and
 * position to onItemClick.
 */
package ui.convert.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import adapters.RowInflater
import base.BaseViewHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.example.savefromNew.R
import filelist.clickActionName
import items.GridVideoItem
import items.LinearVideoItem
import mediafiles.DownloadItemClickRef
import ui.files.adapter.FilesAdapter
import utils.setRoundDrawable
import utils.setTint

/** The video tab's files: a frame of each video, its name, duration, size and menu or check icon. */
class VideoFilesAdapter(onItemClick: DownloadItemClickRef) :
    FilesAdapter<LinearVideoItem, GridVideoItem, VideoViewHolder>(
        onItemClick, LinearVideoItem::class, GridVideoItem::class, ::VideoViewHolder
    )

/**
 * Reports the menu icon as code 1, a tap as 2 and a long press as 3 under "click_action", with
 * "item_position".
 */
class VideoViewHolder(parent: ViewGroup, isGrid: Boolean) : BaseViewHolder(parent) {

    /**
     * The layout is fixed per holder by isGrid: item_files_grid_feature for grid cells,
     * item_files_linear otherwise.
     */
    private val row: View by BindingDelegate(
        RowInflater(if (isGrid) R.layout.item_files_grid_feature else R.layout.item_files_linear)
    )
    private val ivImage: ImageView = row.requireViewById(R.id.iv_image)
    private val tvTitle: TextView = row.requireViewById(R.id.tv_title)
    private val tvDuration: TextView = row.requireViewById(R.id.tv_first_subtitle)
    private val tvSize: TextView = row.requireViewById(R.id.tv_second_subtitle)
    private val tvNew: TextView = row.requireViewById(R.id.tv_new)
    private val ivMenu: ImageView = row.requireViewById(R.id.iv_menu)
    /**
     * Looked up with findViewById, so a layout without cl_bottom_info leaves it null and the grid
     * card colour is skipped; the views above must exist in both layouts.
     */
    private val bottomInfo: View? = row.findViewById(R.id.cl_bottom_info)

    override fun bind(item: Any) {
        when (item) {
            is LinearVideoItem -> show(item.name, item.path, item.duration, item.size, item.overflowIcon, item.overflowIconTint, item.overflowViewBg, item.isSelected)
            is GridVideoItem -> {
                show(item.name, item.path, item.duration, item.size, item.overflowIcon, item.overflowIconTint, item.overflowViewBg, item.isSelected)
                bottomInfo?.let { setRoundDrawable(item.descriptionCardBg, it) }
            }
        }
        // Listeners are replaced on every bind, so a recycled holder reports the item it now
        // shows.
        ivMenu.setOnClickListener { report(item, 1) }
        row.setOnClickListener { report(item, 2) }
        // Returning true consumes the long press, so no tap is reported after it.
        row.setOnLongClickListener { report(item, 3); true }
    }

    // The presenter hands the file's "new" mark in isSelected; the selection shows in the icon and
    // colours.
    private fun show(name: String, path: String, duration: String, size: String, icon: Int, tint: Int, background: Int, isNew: Boolean) {
        setRoundDrawable(background, row)
        tvTitle.text = name
        tvDuration.text = duration
        tvSize.text = size
        ivMenu.setImageResource(icon)
        ivMenu.setTint(tint)
        tvNew.visibility = if (isNew) View.VISIBLE else View.GONE
        // Glide crops to fill the image first and then rounds the corners by app_corner_radius_s;
        // rounding before the crop would lose the corners.
        val corners = RoundedCorners(context.resources.getDimensionPixelOffset(R.dimen.app_corner_radius_s))
        Glide.with(context).load(path).transform(MultiTransformation(CenterCrop(), corners)).into(ivImage)
    }

    private fun report(item: Any, action: Int) {
        // position() is read when the click happens; the code passes through clickActionName, and
        // a holder without onItemClick reports nothing.
        onItemClick?.invoke(item, mapOf("click_action" to clickActionName(action), "item_position" to position()))
    }
}
