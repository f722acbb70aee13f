/*
 * Adapts BaseMediaPresenter to images. The overridden getters hand it the file, download and
 * layout/sort sources, MediaType.IMAGE, the no-images title and tab index 3. createItem turns each
 * FileItem into a linear or grid view object, whose icon and colors depend on the selection mode
 * and on whether the item's path is in selectedPaths. isFileItem recognises exactly the two
 * view-object types that createItem returns.
 */
package net.galvivik.helper.files.children.images

import android.content.Context
import analytics.Analytics
import com.example.savefromNew.R
import app.convert.di.SubscribeConvertUseCase
import model.FileItem
import opener.FileOpener
import app.layout.LayoutType
import media.MediaType
import net.galvivik.helper.files.common.BaseMediaPresenter
import app.files.subscription.DownloadItemsUseCase
import app.files.subscription.FileItemsWithDownloadsUseCase
import app.files.subscription.LayoutAndSortFlowUseCase
import utils.ActivityUtils
import app.diff.ImageGridViewObject
import app.diff.ImageLinearViewObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ImagesPresenter(
    override val context: Context,
    override val fileOpener: FileOpener,
    private val layoutAndSortFlowUseCase: LayoutAndSortFlowUseCase,
    // accepted for injection, not used by this presenter
    convertProgressUseCase: SubscribeConvertUseCase,
    private val fileItemsWithDownloadsUseCase: FileItemsWithDownloadsUseCase,
    private val downloadItemsUseCase: DownloadItemsUseCase,
    override val analytics: Analytics
) : BaseMediaPresenter() {

    override val downloadsSource: DownloadItemsUseCase get() = downloadItemsUseCase
    override val viewSettingsSource: LayoutAndSortFlowUseCase get() = layoutAndSortFlowUseCase
    override val mediaType: MediaType get() = MediaType.IMAGE
    override val titleResId: Int get() = R.string.files_no_images_on_phone
    override val filesSource: FileItemsWithDownloadsUseCase get() = fileItemsWithDownloadsUseCase
    override val tabIndex: Int get() = 3
    /**
     * Builds the row of one image for the layout.
     */
    override fun createItem(fileItem: FileItem, layoutType: LayoutType, isNew: Boolean): Any {
        // Date reads fileItem.date as epoch milliseconds, and the formatter writes it as
        // day.month.four-digit year in the device's locale and time zone.
        val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
        val date = dateFormat.format(Date(fileItem.date))
        val size = ActivityUtils.formatSize(fileItem.size)
        // An item counts as checked when its path is in the selection.
        val isChecked = selectedPaths.contains(fileItem.path)
        // The defaults fit a linear row outside selection: overflow icon, primary text stroke and
        // card background. The branches below overwrite all three values.
        var (imageRes, strokeColor, backgroundColor) = Triple(
            first = R.drawable.ic_app_overflow,
            second = R.color.text_primary,
            third = R.color.background_cards
        )
        // In selection mode the checked state alone picks the icon and colors, for either layout.
        if (selectionMode.isSelection()) {
            val (icon, stroke, bgColor) = if (isChecked) {
                Triple(
                    first = R.drawable.ic_files_item_selected,
                    second = R.color.primary,
                    third = R.color.background_selected
                )
            } else {
                Triple(
                    first = R.drawable.ic_files_item_unselected,
                    second = R.color.files_checkbox_disable,
                    third = R.color.background_cards
                )
            }
            imageRes = icon
            strokeColor = stroke
            backgroundColor = bgColor
        } else if (layoutType != LayoutType.LINEAR) {
            // Reached only outside selection with a non-linear layout, which gets a horizontal
            // overflow icon and the grid text color.
            imageRes = R.drawable.ic_app_overflow_horizontal
            strokeColor = R.color.files_grid_text
            backgroundColor = R.color.background_cards
        }
        // Any layout other than LINEAR falls through to the grid object.
        return if (layoutType == LayoutType.LINEAR) {
            ImageLinearViewObject(
                fileItem.path,
                fileItem.name,
                date,
                size,
                imageRes,
                strokeColor,
                backgroundColor,
                isNew
            )
        } else {
            ImageGridViewObject(
                fileItem.path,
                fileItem.name,
                date,
                size,
                imageRes,
                strokeColor,
                backgroundColor,
                if (isChecked) {
                    // This extra grid color follows isChecked even outside selection mode, because
                    // isChecked is computed without regard to the mode.
                    R.color.files_grid_description_selected
                } else {
                    R.color.background_dimmer
                },
                isNew
            )
        }
    }

    /**
     * True only for the two types createItem can return, so any other object yields false.
     */
    override fun isFileItem(item: Any): Boolean {
        return item is ImageLinearViewObject || item is ImageGridViewObject
    }
}
