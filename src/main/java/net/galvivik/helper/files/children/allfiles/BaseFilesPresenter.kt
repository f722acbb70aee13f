/*
 * Presenter base for one files tab. It holds the loaded FileItem list, the layout type, the
 * select-mode flag and the selected paths, and turns them into linear or grid row models for
 * FilesView. onFirstViewAttach wires three inputs: layout and sort settings, which load, rebuild
 * or re-sort the list; image media-store changes, which reload it; and fragment results, which are
 * routed to listener objects that call back into this presenter. Subclasses supply loading,
 * opening, path accessibility and request keys. After any change to the selection or the mode,
 * updateLayoutByType and updateToolbar must run again before the view shows the new state.
 */
package net.galvivik.helper.files.children.allfiles

import android.content.Context
import android.provider.MediaStore
import ba.fileBadge
import ba.fileIcon
import ba.fileSubtitle
import allfiles.FilesView
import allfiles.SelectedLayoutCollector
import allfiles.SelectedLayoutRenderer
import com.example.savefromNew.R
import dh.GridFileItem
import dh.LinearFileItem
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import moxy.MvpPresenter
import moxy.presenterScope
import sh.EmptyStateData
import toolbar.ToolbarData
import app.files.subscription.LayoutAndSortFlowUseCase
import analytics.Analytics
import app.layout.LayoutType
import app.storage.StorageApi
import model.FileItem
import opener.FileOpener
import utils.ShareUtils
import results.FragmentResultsScope
import results.handleFragmentResults
import java.io.File

abstract class BaseFilesPresenter : MvpPresenter<FilesView>() {
    abstract val context: Context
    abstract val fileOpener: FileOpener
    abstract val settingsProvider: LayoutAndSortFlowUseCase
    abstract val analytics: Analytics
    abstract val mediaSource: StorageApi

    /**
     * A value of 0 adds the move-to and new-folder toolbar actions in updateToolbar.
     */
    abstract val tabIndex: Int
    /** The empty-state texts of this list. */
    open val emptyTitleId = R.string.files_no_documents_on_phone
    open val emptyDescriptionId = R.string.files_no_documents_description
    /**
     * EnableSelectModeListener sets this and disableSelectMode clears it; createFileItem and
     * updateToolbar read it.
     */
    var selectMode: Boolean = false
    var layoutType: LayoutType = LayoutType.LINEAR
    /**
     * Holds paths, not items. The LinkedHashSet drops duplicates and keeps the order of selection,
     * and that order is what the share and delete dialogs receive through toList.
     */
    val selectedFiles = LinkedHashSet<String>()
    /**
     * An empty list counts as not loaded yet in onFirstViewAttach. FileRenamedListener indexes
     * into this list by row position.
     */
    val files = ArrayList<FileItem>()

    abstract fun loadFiles()
    abstract fun openFile(path: String)
    abstract fun addResultListeners(scope: FragmentResultsScope)
    abstract fun isPathAccessible(path: String): Boolean
    abstract fun getRequestKey(key: String): String
    abstract fun onBackPressed()

    /** Hands the file to the opener and asks the view to open its FileProvider uri. */
    fun viewFile(path: String) {
        // Only loaded items whose path matches exactly are passed, so an unloaded path gives the
        // opener an empty list.
        fileOpener.open(files.filter { it.path == path })
        viewState.openUri(ShareUtils.getUri(context, context.packageName, File(path)), ShareUtils.mimeType(path))
    }

    /**
     * The return type is Any because the row class depends on layoutType, and both classes get
     * identical fields. Selection is looked up by path, and an item whose path is not accessible
     * is built with enabled set to false.
     */
    fun createFileItem(file: FileItem): Any {
        val isSelected = file.path in selectedFiles
        val accessible = isPathAccessible(file.path)
        val background = getItemBackground(accessible, file)
        return if (layoutType == LayoutType.LINEAR) {
            LinearFileItem(
                name = file.name,
                path = file.path,
                extension = file.extension,
                dateModified = file.dateModified,
                icon = file.path.fileIcon(),
                subtitle = file.fileSubtitle(context),
                badge = file.extension.fileBadge(),
                previewable = ShareUtils.isPreviewable(file.extension),
                background = background,
                isSelected = isSelected,
                selectMode = selectMode,
                enabled = accessible
            )
        } else {
            GridFileItem(
                name = file.name,
                path = file.path,
                extension = file.extension,
                dateModified = file.dateModified,
                icon = file.path.fileIcon(),
                subtitle = file.fileSubtitle(context),
                badge = file.extension.fileBadge(),
                previewable = ShareUtils.isPreviewable(file.extension),
                background = background,
                isSelected = isSelected,
                selectMode = selectMode,
                enabled = accessible
            )
        }
    }

    fun disableSelectMode() {
        if (selectMode) {
            selectMode = false
            selectedFiles.clear()
            // This runs after the clear, so the rebuilt rows have isSelected false and no longer
            // show selection.
            updateLayoutByType()
            updateToolbar()
        } else {
            updateToolbar()
        }
    }

    // Previewable files get a dimmed background only in the non-linear layout
    private fun getItemBackground(isAccessible: Boolean, file: FileItem): Int {
        // The checks run in order. Any accessible item gets background_selected, so the dimmer
        // colour only reaches inaccessible previewable items in grid layout, and every other item
        // gets background_cards.
        return when {
            isAccessible -> R.color.background_selected
            layoutType != LayoutType.LINEAR && ShareUtils.isPreviewable(file.extension) -> R.color.background_dimmer
            else -> R.color.background_cards
        }
    }

    /**
     * Each call launches a separate collection in presenterScope. The files parameter lets a
     * caller render a list other than this.files.
     */
    fun updateLayoutByType(position: Int = -1, files: List<FileItem> = this.files) {
        flow {
            val newFiles = files.map { createFileItem(it) }
            emit(newFiles)
        }
            .onEach { files ->
                viewState.showEmptyState(
                    EmptyStateData(
                        isEmpty = files.isEmpty(),
                        emptyTitleId = emptyTitleId,
                        emptyDescriptionId = emptyDescriptionId
                    )
                )
                // The position is passed on unchanged. It is -1 unless a caller supplies a row
                // index, as the rename handler does.
                viewState.showItems(position, files, selectMode)
            }
            .launchIn(presenterScope)
    }

    /**
     * Building and rendering the selected rows is left to SelectedLayoutCollector and
     * SelectedLayoutRenderer, which both receive this presenter and the position.
     */
    fun selectItems(position: Int = -1, selectAll: Boolean = false) {
        flow(SelectedLayoutCollector(this, position, selectAll))
            .onEach(SelectedLayoutRenderer(this, position))
            .launchIn(presenterScope)
    }

    override fun onFirstViewAttach() {
        settingsProvider.observe()
            .onEach { (layout, sort) ->
                if (layout == LayoutType.LINEAR) {
                    // The view's layout is switched on every settings emission, before deciding
                    // what to do with the data.
                    viewState.showLinearLayout()
                } else {
                    viewState.showGridLayout()
                }
                // The layout is stored before loadFiles, so the items it creates use the new type.
                // A tab whose load returned nothing stays empty and reloads on every later
                // settings emission.
                if (files.isEmpty()) {
                    layoutType = layout
                    loadFiles()
                } else if (layoutType != layout) {
                    layoutType = layout
                    // A layout change only rebuilds the row models from the files already loaded;
                    // nothing is reloaded.
                    updateLayoutByType()
                } else {
                    // Only the sort order changed: re-sort the loaded files in place
                    val sorted = sort.sortItems(files)
                    files.clear()
                    files.addAll(sorted)
                    updateLayoutByType()
                }
            }
            .launchIn(presenterScope)
        // Any change reported for external images triggers a full loadFiles, whatever the tab
        // shows.
        mediaSource.observeMediaData(uris = arrayOf(MediaStore.Images.Media.EXTERNAL_CONTENT_URI))
            .onEach { loadFiles() }
            .launchIn(presenterScope)
        // Every key goes through getRequestKey, so each subclass can keep its own keys.
        // ToolbarMenuClickListener reuses the same prefixes when it opens the share and delete
        // dialogs.
        handleFragmentResults {
            addListener(
                key = getRequestKey("request_key_enable_select_mode_"),
                listener = EnableSelectModeListener(this@BaseFilesPresenter)
            )
            addListener(
                key = getRequestKey("request_key_disable_select_mode_"),
                listener = DisableSelectModeListener(this@BaseFilesPresenter)
            )
            addListener(
                key = getRequestKey("request_key_handle_click_toolbar_menu_"),
                listener = ToolbarMenuClickListener(this@BaseFilesPresenter)
            )
            addListener(
                key = getRequestKey("request_key_file_deleted_"),
                listener = FileDeletedListener(this@BaseFilesPresenter)
            )
            addListener(
                key = getRequestKey("request_key_file_renamed_"),
                listener = FileRenamedListener(this@BaseFilesPresenter)
            )
            // Subclass listeners are added in the same scope, after the shared ones.
            addResultListeners(this)
            resultListener = viewState::setResultListeners
        }
    }

    /**
     * The count is appended right after the title string with no separator. With 3 of 10 files
     * selected the options are select all, share and delete. With 10 of 10 the first option
     * becomes unselect all. With 0 selected only the select option remains. All files (tab 0)
     * adds move to while files are selected, and new folder outside select mode.
     */
    fun updateToolbar() {
        val toolbarData = if (selectMode) {
            val selectedCount = selectedFiles.size
            // This compares counts, not contents. With 10 files and 10 selected it is true.
            val isSelectedAll = files.size == selectedCount
            val title = context.getString(R.string.files_selected) + selectedCount
            val shareDeletion = when {
                selectedFiles.isNotEmpty() && tabIndex == 0 -> listOf(
                    R.id.action_share,
                    R.id.action_delete,
                    R.id.action_move_to
                )
                selectedFiles.isNotEmpty() -> listOf(
                    R.id.action_share,
                    R.id.action_delete
                )

                else -> emptyList()
            }
            val selectAll = when {
                isSelectedAll -> R.id.action_unselect_all
                else -> R.id.action_select_all
            }
            // The select or unselect toggle always comes first, followed by the actions that apply
            // to the selection.
            val options = listOf(selectAll) + shareDeletion
            ToolbarData(R.drawable.ic_app_arrow_left, title, options, tabIndex)
        } else {
            val title = context.getString(R.string.navigation_files)
            val options = listOf(R.id.action_sort, R.id.action_display_type) +
                if (tabIndex == 0) listOf(R.id.action_new_folder) else emptyList()
            // A null icon gives no back arrow outside select mode, while select mode uses
            // ic_app_arrow_left.
            ToolbarData(null, title, options, tabIndex)
        }
        viewState.showToolbar(toolbarData)
    }
}
