/*
 * Supplies BaseMediaPresenter with the audio tab's file, download and layout sources, and builds
 * each row it asks for. The selection state picks the row's icon and colours, and the layout type
 * picks a LinearFileItem or a GridFileItem. The duration and size are formatted here before they
 * go into either row.
 */
package net.galvivik.helper.files.children.audio

import analytics.Analytics
import android.content.Context
import app.convert.di.SubscribeConvertUseCase
import app.files.subscription.DownloadItemsUseCase
import app.files.subscription.FileItemsWithDownloadsUseCase
import app.files.subscription.LayoutAndSortFlowUseCase
import app.layout.LayoutType
import com.example.savefromNew.R
import filelist.GridFileItem
import filelist.LinearFileItem
import media.MediaType
import model.FileItem
import net.galvivik.helper.files.common.BaseMediaPresenter
import opener.FileOpener
import utils.formatDuration
import utils.formatFileSize

/**
 * Audio tab of the media list: each file becomes a linear or a grid row with its duration and
 * size, coloured like the image and video rows.
 */
class AudioPresenter(
    override val context: Context,
    override val fileOpener: FileOpener,
    private val layoutAndSortFlowUseCase: LayoutAndSortFlowUseCase,
    // accepted for injection, not used by this presenter
    convertProgressUseCase: SubscribeConvertUseCase,
    private val fileItemsWithDownloadsUseCase: FileItemsWithDownloadsUseCase,
    private val downloadItemsUseCase: DownloadItemsUseCase,
    override val analytics: Analytics
) : BaseMediaPresenter() {

    override val mediaType get() = MediaType.AUDIO
    override val titleResId get() = R.string.files_no_audio_on_phone
    /**
     * 2 is also the index that FilesMenuPresenter maps to its audio request keys.
     */
    override val tabIndex get() = 2
    override val filesSource get() = fileItemsWithDownloadsUseCase
    override val downloadsSource get() = downloadItemsUseCase
    override val viewSettingsSource get() = layoutAndSortFlowUseCase

    /**
     * Both row types count, because createItem can build either one.
     */
    override fun isFileItem(item: Any) = item is LinearFileItem || item is GridFileItem

    override fun createItem(fileItem: FileItem, layoutType: LayoutType, isNew: Boolean): Any {
        // Also decides the grid row's bottom colour, even outside selection mode.
        val checked = selectedPaths.contains(fileItem.path)
        // The first match wins, so selection state beats layout. In selection mode list and grid
        // rows share the checkbox icons; only outside selection mode do grid rows get the
        // horizontal overflow icon.
        val (icon, tint, background) = when {
            selectionMode.isSelection() && checked ->
                Triple(R.drawable.ic_files_item_selected, R.color.primary, R.color.background_selected)
            selectionMode.isSelection() ->
                Triple(R.drawable.ic_files_item_unselected, R.color.files_checkbox_disable, R.color.background_cards)
            layoutType != LayoutType.LINEAR ->
                Triple(R.drawable.ic_app_overflow_horizontal, R.color.files_grid_text, R.color.background_cards)
            else -> Triple(R.drawable.ic_app_overflow, R.color.text_primary, R.color.background_cards)
        }
        val duration = fileItem.duration.formatDuration()
        val size = fileItem.size.formatFileSize()
        return if (layoutType == LayoutType.LINEAR) {
            // Linear rows take no bottom colour.
            LinearFileItem(fileItem.name, duration, size, isNew, icon, tint, background)
        } else {
            // The bottom strip depends only on checked: a selected grid row gets
            // files_grid_description_selected, and every other grid row gets background_dimmer.
            val bottom = if (checked) R.color.files_grid_description_selected else R.color.background_dimmer
            GridFileItem(fileItem.name, duration, size, icon, tint, background, bottom, isNew)
        }
    }
}
