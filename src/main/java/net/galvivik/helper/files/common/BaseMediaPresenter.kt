/*
 * Shows one media type's downloaded files and active downloads in a Moxy view, and runs a
 * selection mode for sharing and deleting files. Subclasses supply the context, data sources,
 * media type and item factory. onFirstViewAttach subscribes to three flows that fill the shared
 * lists and layout, and each one ends in renderItems, which redraws both sections. Taps reach
 * onItemClick as a Bundle with a position and an action, and toolbar and dialog results arrive
 * under fragment-result keys specific to the media type. selectionMode and selectedPaths hold the
 * selection state, and every change to them is followed by updateToolbar so the selected count
 * stays in step.
 */
package net.galvivik.helper.files.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.Formatter
import com.example.savefromNew.R
import moxy.MvpPresenter
import moxy.presenterScope
import mediafiles.MediaFilesView
import app.layout.LayoutType
import app.model.download.DownloadStatus
import download.db.DownloadEntity
import net.galvivik.helper.lib.downloads.service.DownloadsService
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.distinctUntilChanged
import analytics.Analytics
import media.MediaType
import toolbar.ToolbarData
import model.FileItem
import opener.FileOpener
import items.GridItem
import items.HeaderItem
import items.LinearItem
import app.files.subscription.DownloadItemsUseCase
import app.files.subscription.FileItemsWithDownloadsUseCase
import app.files.subscription.LayoutAndSortFlowUseCase
import app.files.subscription.downloaded
import app.files.subscription.title
import app.files.subscription.total
import results.handleFragmentResults

abstract class BaseMediaPresenter : MvpPresenter<MediaFilesView>() {

    abstract val context: Context
    abstract val analytics: Analytics
    abstract val mediaType: MediaType
    abstract val titleResId: Int
    abstract val tabIndex: Int
    abstract val filesSource: FileItemsWithDownloadsUseCase
    abstract val downloadsSource: DownloadItemsUseCase
    abstract val viewSettingsSource: LayoutAndSortFlowUseCase
    abstract val fileOpener: FileOpener

    abstract fun isFileItem(item: Any): Boolean
    abstract fun createItem(fileItem: FileItem, layoutType: LayoutType, isNew: Boolean): Any

    /**
     * downloadItems and fileItems are indexed by the "item_position" from click payloads, so a
     * position is taken to match the order these lists were last rendered in.
     */
    var downloadItems: List<DownloadEntity> = emptyList()
    var fileItems: List<FileItem> = emptyList()
    /**
     * Paths the files source marks as new; they choose the item variant passed to createItem and
     * the analytics event name when a file is opened.
     */
    var newPaths: Set<String> = emptySet()
    /**
     * Selection is keyed by file path rather than position, so it survives re-sorting and list
     * refreshes, and LinkedHashSet keeps insertion order so toList gives paths in the order they
     * were picked.
     */
    val selectedPaths = LinkedHashSet<String>()
    var layoutType = LayoutType.LINEAR
    /**
     * DISABLED means taps open files, MULTISELECTION adds share and delete to the toolbar, and
     * ENABLED only toggles items and reports control state to the view.
     */
    var selectionMode = FileSelectionMode.DISABLED

    /**
     * Clearing selectedPaths before updateToolbar and renderItems brings back the plain toolbar
     * title and unchecks every row in the redraw.
     */
    open fun disableSelectMode() {
        selectionMode = FileSelectionMode.DISABLED
        selectedPaths.clear()
        updateToolbar()
        renderItems()
        viewState.setControlsEnabled(false, false)
    }

    /**
     * A missing "click_action" counts as ALL and a missing position as 0; download rows steer the
     * download service, while other items go through the isFileItem filter and then open, show
     * info or toggle selection.
     */
    fun onItemClick(item: Any, payload: Bundle) {
        when (item) {
            is GridItem, is LinearItem -> {
                // ItemClickAction.valueOf throws IllegalArgumentException if the string is not an
                // enum constant name.
                val clickAction = payload.getString("click_action")?.let { ItemClickAction.valueOf(it) } ?: ItemClickAction.ALL
                val position = payload.getInt("item_position", 0)
                val downloadItem = downloadItems[position]

                when (clickAction) {
                    ItemClickAction.ALL -> {
                        // The row action works as a toggle: an errored or paused download is
                        // resumed and a running one is paused, each through a startService intent
                        // that carries the download id; other statuses do nothing.
                        when (downloadItem.status) {
                            DownloadStatus.ERROR -> {
                                context.startService(
                                    Intent(context, DownloadsService::class.java)
                                        .putExtra("extra_command", "command_resume")
                                        .putExtra("extra_id", downloadItem.id)
                                )
                            }
                            DownloadStatus.RUNNING -> {
                                context.startService(
                                    Intent(context, DownloadsService::class.java)
                                        .putExtra("extra_command", "command_pause")
                                        .putExtra("extra_id", downloadItem.id)
                                )
                            }
                            DownloadStatus.PAUSED -> {
                                context.startService(
                                    Intent(context, DownloadsService::class.java)
                                        .putExtra("extra_command", "command_resume")
                                        .putExtra("extra_id", downloadItem.id)
                                )
                            }
                            else -> Unit
                        }
                    }
                    // MENU opens the status dialog with the current status; SELECTION and any
                    // other action are ignored for download rows.
                    ItemClickAction.MENU -> viewState.showFileStatusDialog(id = downloadItem.id, status = downloadItem.status)
                    else -> Unit
                }
            }
            else -> {
                // The subclass decides which remaining item types count as files; anything else is
                // dropped here.
                if (!isFileItem(item)) {
                    return
                }
                val position = payload.getInt("item_position", 0)
                val fileItem = fileItems[position]

                when (selectionMode) {
                    FileSelectionMode.DISABLED -> {
                        val clickAction = payload.getString("click_action")?.let { ItemClickAction.valueOf(it) } ?: ItemClickAction.ALL
                        when (clickAction) {
                            ItemClickAction.ALL -> {
                                // The whole list goes to the opener and the view marks the tapped
                                // position; the event name tells a new file apart from one already
                                // seen.
                                fileOpener.open(fileItems)
                                viewState.setSelectedPosition(position = position)
                                analytics.logEvent(
                                    if (newPaths.contains(fileItem.filePath)) {
                                        "files_file_open_new"
                                    } else {
                                        "files_file_open"
                                    },
                                    params = mapOf("file_format" to fileItem.format)
                                )
                            }
                            ItemClickAction.MENU -> {
                                viewState.showFileInfoDialog(
                                    fileItem.id,
                                    fileItem.filePath,
                                    fileItem.format,
                                    position,
                                    // 1 for video, 2 for audio, 3 for images
                                    when (mediaType) {
                                        MediaType.VIDEO -> 1
                                        MediaType.AUDIO -> 2
                                        MediaType.IMAGE -> 3
                                    }
                                )
                            }
                            ItemClickAction.SELECTION -> {
                                // Entering selection: the tapped file is preselected unless its
                                // path is empty, and the mode becomes MULTISELECTION so the
                                // toolbar offers share and delete.
                                if (fileItem.filePath.isNotEmpty()) {
                                    selectedPaths.add(fileItem.filePath)
                                }
                                selectionMode = FileSelectionMode.MULTISELECTION
                                updateToolbar()
                                renderItems()
                                analytics.logEvent("files_select", params = emptyMap())
                            }
                        }
                    }
                    else -> {
                        // remove returns false when the path was not selected, and then it is
                        // added, so each tap flips one file; only that row is rebuilt through
                        // updateItem instead of a full redraw.
                        if (selectedPaths.remove(fileItem.filePath).not()) {
                            selectedPaths.add(fileItem.filePath)
                        }
                        viewState.updateItem(position, createItem(fileItem, layoutType, newPaths.contains(fileItem.filePath)))
                        updateToolbar()

                        // The second flag is true while at least one file in the current list is
                        // selected.
                        if (selectionMode == FileSelectionMode.ENABLED) {
                            viewState.setControlsEnabled(
                                true,
                                fileItems.count { selectedPaths.contains(it.filePath) } > 0
                            )
                        }
                    }
                }
            }
        }
    }

    fun updateToolbar() {
        viewState.showToolbar(
            when (selectionMode) {
                FileSelectionMode.DISABLED -> {
                    ToolbarData(
                        null,
                        context.getString(R.string.navigation_files),
                        listOf(R.id.action_sort, R.id.action_display_type),
                        tabIndex
                    )
                }
                else -> {
                    // Counting over fileItems rather than selectedPaths.size leaves out selected
                    // paths that are no longer listed.
                    val selected = fileItems.count { selectedPaths.contains(it.filePath) }
                    val actions = if (selectionMode == FileSelectionMode.MULTISELECTION) {
                        listOf(R.id.action_share, R.id.action_delete)
                    } else {
                        emptyList()
                    }
                    // With 5 files and 5 selected the toolbar offers unselect all, and with 4
                    // selected it offers select all; an empty list gives 0 == 0, so unselect all
                    // is shown.
                    val selectAction = if (selected == fileItems.size) {
                        R.id.action_unselect_all
                    } else {
                        R.id.action_select_all
                    }
                    // The title is the resource string followed directly by the count, for example
                    // the string then "3".
                    ToolbarData(
                        R.drawable.ic_app_arrow_left,
                        context.getString(R.string.files_selected) + selected,
                        actions + selectAction,
                        tabIndex
                    )
                }
            }
        )
    }

    /**
     * Rebuilds both sections from the current state. Files are mapped through the subclass's
     * createItem, and each download is turned into a row here from its status and sizes.
     */
    fun renderItems() {
        viewState.updateItems(
            fileItems = fileItems.map { fileItem ->
                createItem(fileItem, layoutType, newPaths.contains(fileItem.filePath))
            },
            downloadItems = downloadItems.map { item ->
                val status = item.status
                // Negative sizes are clamped to 0 before formatting, and the total appears only
                // when it is known and above zero, giving "downloaded / total"; otherwise only the
                // downloaded size is shown.
                val progressText = if (status == DownloadStatus.RUNNING) {
                    val total = if (item.total >= 0) item.total else 0L
                    val totalString = Formatter.formatFileSize(context, total)
                    val downloaded = if (item.downloaded >= 0) item.downloaded else 0L
                    val downloadedString = Formatter.formatFileSize(context, downloaded)
                    if (item.total > 0) {
                        "$downloadedString / $totalString"
                    } else {
                        downloadedString
                    }
                } else {
                    // The RUNNING branch cannot be reached here, but the when expression must
                    // cover every status.
                    context.getString(
                        when (status) {
                            DownloadStatus.PENDING -> R.string.downloads_status_pending
                            DownloadStatus.PREPARING -> R.string.downloads_status_preparing
                            DownloadStatus.PAUSED -> R.string.downloads_status_paused
                            DownloadStatus.RUNNING -> R.string.downloads_status_running
                            DownloadStatus.CONVERTING -> R.string.downloads_status_converting
                            DownloadStatus.SUCCESS -> R.string.downloads_status_success
                            DownloadStatus.ERROR -> R.string.downloads_status_error
                        }
                    )
                }
                val textColor = if (status == DownloadStatus.RUNNING) {
                    R.color.primary
                } else {
                    R.color.text_primary
                }
                val backgroundColor = if (status == DownloadStatus.ERROR) {
                    R.color.background_error
                } else {
                    R.color.background_cards
                }
                // The icon matches what an ALL tap does in onItemClick: retry for an error, pause
                // while running, play while paused, and transparent otherwise.
                val statusIcon = when (status) {
                    DownloadStatus.ERROR -> R.drawable.ic_downloads_retry
                    DownloadStatus.RUNNING -> R.drawable.ic_app_pause
                    DownloadStatus.PAUSED -> R.drawable.ic_downloads_item_play
                    else -> android.R.color.transparent
                }
                // Multiplying before dividing keeps integer division from truncating to 0: 512 of
                // 2048 gives 51200 / 2048 = 25. An unknown total gives 0.
                val progress = if (item.total > 0) (item.downloaded * 100 / item.total).toInt() else 0
                // Running and paused downloads show a progress value, errors use the error style,
                // and all other statuses show no progress.
                val subtitleProgress = when (status) {
                    DownloadStatus.ERROR -> LinearItem.Progress.Error
                    DownloadStatus.RUNNING, DownloadStatus.PAUSED -> LinearItem.Progress.Value(progress)
                    else -> LinearItem.Progress.None
                }
                // The same data goes into either row type, according to the current layoutType.
                if (layoutType == LayoutType.LINEAR) {
                    LinearItem(
                        title = item.title,
                        subtitle = progressText,
                        subtitleProgress = subtitleProgress,
                        subtitleColor = textColor,
                        subtitleBackgroundColor = backgroundColor,
                        actionIcon = statusIcon
                    )
                } else {
                    GridItem(
                        title = item.title,
                        subtitle = progressText,
                        subtitleProgress = subtitleProgress,
                        subtitleColor = textColor,
                        subtitleBackgroundColor = backgroundColor,
                        actionIcon = statusIcon
                    )
                }
            }
        )
    }

    /**
     * Moxy calls this when the first view attaches; the title and headers are set before the
     * subscriptions start.
     */
    override fun onFirstViewAttach() {
        viewState.setTitleRes(titleResId)
        viewState.updateHeaders(
            listOf(HeaderItem(titleResId = R.string.files_header_downloads)),
            listOf(HeaderItem(titleResId = R.string.files_header_files))
        )

        // Each emission carries the layout, the new paths and the items, so the toolbar is
        // refreshed because its selected count depends on fileItems, and the empty state looks at
        // both lists.
        filesSource
            .observe(mediaType)
            .onEach { config ->
                layoutType = config.layoutType
                newPaths = config.newPaths
                fileItems = config.items
                updateToolbar()
                viewState.setLayoutType(layoutType)
                renderItems()
                viewState.setEmptyVisible(downloadItems.size + fileItems.size == 0)
            }
            .launchIn(presenterScope)

        // Each emission replaces the download list and redraws both sections.
        downloadsSource
            .observe(mediaType)
            .onEach { config ->
                downloadItems = config
                renderItems()
            }
            .launchIn(presenterScope)

        // distinctUntilChanged skips a repeated layout and sort pair; on a change, the current
        // fileItems are re-sorted with config.second and the layout is applied.
        viewSettingsSource.observe().distinctUntilChanged()
            .onEach { config ->
                layoutType = config.first
                fileItems = config.second.sortItems(fileItems)
                viewState.setLayoutType(layoutType)
                renderItems()
            }
            .launchIn(presenterScope)

        // The keys differ per media type, so each tab's presenter reacts only to its own results.
        handleFragmentResults {
            val disableSelectModeRequestKey = when (mediaType) {
                MediaType.VIDEO -> "request_key_video_disable_select_mode"
                MediaType.AUDIO -> "request_key_audio_disable_select_mode"
                MediaType.IMAGE -> "request_key_images_disable_select_mode"
            }
            this.listen(requestKey = disableSelectModeRequestKey) {
                disableSelectMode()
            }

            val enableSelectModeRequestKey = when (mediaType) {
                MediaType.VIDEO -> "request_key_video_enable_select_mode"
                MediaType.AUDIO -> "request_key_audio_enable_select_mode"
                MediaType.IMAGE -> "request_key_images_enable_select_mode"
            }
            // Works like the SELECTION tap, but the position comes from the bundle; getInt returns
            // 0 when the key is absent.
            this.listen(requestKey = enableSelectModeRequestKey) { bundle ->
                val position = bundle.getInt("bundle_key_position")
                val filePath = fileItems[position].filePath
                if (filePath.isNotEmpty()) {
                    selectedPaths.add(filePath)
                }
                selectionMode = FileSelectionMode.MULTISELECTION
                updateToolbar()
                renderItems()
                analytics.logEvent("files_select", params = emptyMap())
            }

            val clickToolbarMenuRequestKey = when (mediaType) {
                MediaType.VIDEO -> "request_key_video_click_tool_bar_menu"
                MediaType.AUDIO -> "request_key_audio_click_tool_bar_menu"
                MediaType.IMAGE -> "request_key_images_click_tool_bar_menu"
            }
            this.listen(requestKey = clickToolbarMenuRequestKey) { bundle ->
                when (bundle.getInt("bundle_key_item_id")) {
                    // The delete and share dialogs get the disable key and the selected paths in
                    // pick order, and the listener registered for that key calls
                    // disableSelectMode.
                    R.id.action_delete -> viewState.showSelectionDialog(disableSelectModeRequestKey, selectedPaths.toList())
                    R.id.action_select_all -> {
                        selectedPaths.clear()
                        // Select all replaces the selection with every path in the current list.
                        selectedPaths.addAll(fileItems.map { it.filePath })
                        updateToolbar()
                        renderItems()
                    }
                    R.id.action_share -> viewState.showPathsDialog(disableSelectModeRequestKey, selectedPaths.toList())
                    R.id.action_unselect_all -> {
                        selectedPaths.clear()
                        updateToolbar()
                        renderItems()
                    }
                }
            }

            // The view's observeResults is registered here as the way these listeners get
            // attached.
            resultListenerRegistrar = viewState::observeResults
        }
    }
}
