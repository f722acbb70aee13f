/*
 * Builds the download chooser list. Each passed DownloadOptions becomes a ChooserItem with an icon
 * from its first format's MIME type, a background from its selection, and a divider after it.
 * Selections all start true. onItemClick flips one and rebuilds the whole list, and the first view
 * attach draws it initially.
 */
package net.galvivik.helper.browser.chooser

import android.content.Context
import android.os.Bundle

import analytics.Analytics
import chooseritems.ChooserDivider
import chooseritems.ChooserItem
import chooser.ChooserView
import hi.DownloadOptions
import utils.ShareUtils

import com.example.savefromNew.R

import moxy.MvpPresenter

class ChooserPresenter(
    @JvmField val context: Context,
    @JvmField val analytics: Analytics,
    bundle: Bundle
) : MvpPresenter<ChooserView>() {

    /**
     * An absent argument throws IllegalStateException with this message, during construction.
     */
    @JvmField val contents = checkNotNull(bundle.getParcelableArrayList<DownloadOptions>("argument_download_contents")) {
        "Content should be passed"
    }

    /**
     * Holds one flag per content, in the same order, all starting selected.
     */
    @JvmField val selections = ArrayList<Boolean>(contents.size)
        .apply { repeat(contents.size) { add(true) } }

    fun loadItems() {
        val items = contents.mapIndexed { i, content ->
            val primary = content.formats.first()
            // Checked in order video, image, audio; no match gives a transparent colour.
            val icon = when {
                ShareUtils.isVideo(primary.mimeType) -> R.drawable.ic_app_type_video
                ShareUtils.isImage(primary.mimeType) -> R.drawable.ic_app_type_image
                ShareUtils.isAudio(primary.mimeType) -> R.drawable.ic_app_type_audio

                else -> android.R.color.transparent
            }

            // An index outside selections counts as unselected.
            val selected = when (i) {
                in selections.indices -> selections[i]
                else                  -> false
            }
            val background = when (selected) {
                true  -> R.color.background_selected
                false -> R.color.background_primary
            }
            ChooserItem(
                iconRes = icon,
                backgroundRes = background,
                title = content.title,
                size = null,
                type = primary.mimeType,
                isSelected = selected
            )
        }
        // Every item is followed by a divider entry.
        viewState.showItems(items.flatMap { listOf(it, ChooserDivider) }.toList())
    }

    /** A row click: the item's selection flips. */
    fun onItemClick(index: Int) {
        if (index !in selections.indices) return
        selections[index] = !selections[index]
        loadItems()
    }

    override fun onFirstViewAttach() {
        loadItems()
    }
}
