/*
 * Maps file items to list or grid rows and emits them with an is-list flag through a flow;
 * updateViewState then hands that pair and a position to the view's updateLayout.
 */
package brareza

import app.filelist.GridFileItem
import app.filelist.LinearFileItem
import app.layout.LayoutType
import kotlinx.coroutines.flow.FlowCollector
import model.FileItem
import net.galvivik.helper.files.children.allfiles.moveto.MoveToPresenter
import net.galvivik.helper.utils.FileInfoUtils
import utils.ShareUtils

/**
 * Emits the rows for the chosen layout. The paired Boolean is true only for LINEAR, and updateLayout
 * reads it as isList.
 */
suspend fun FlowCollector<Pair<List<Any>, Boolean>>.updateLayout(presenter: MoveToPresenter, items: List<FileItem>) {
    val layoutType = presenter.layoutType

    // Exactly one pair is emitted per call, and an empty items list emits an empty list with its
    // flag; any layout type other than LINEAR falls into the grid branch.
    emit(
        if (layoutType == LayoutType.LINEAR) {
            // The cast to Any types this list as List<Any>, as the emitted Pair expects.
            items.map { item ->
                LinearFileItem(
                    item.name,
                    item.path,
                    item.extension,
                    item.size,
                    FileInfoUtils.getIconForPath(item.path),
                    FileInfoUtils.getInfoText(item, presenter.context),
                    FileInfoUtils.getIconForExtension(item.extension),
                    ShareUtils.isPreviewable(item.extension)
                ) as Any
            } to true
        } else {
            // Grid rows take the same eight values in the same order; only the row class and the
            // false flag differ.
            items.map { item ->
                GridFileItem(
                    item.name,
                    item.path,
                    item.extension,
                    item.size,
                    FileInfoUtils.getIconForPath(item.path),
                    FileInfoUtils.getInfoText(item, presenter.context),
                    FileInfoUtils.getIconForExtension(item.extension),
                    ShareUtils.isPreviewable(item.extension)
                )
            } to false
        }
    )
}
