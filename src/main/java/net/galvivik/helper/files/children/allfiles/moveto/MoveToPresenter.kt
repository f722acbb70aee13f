/*
 * Keeps the browsing path in currentPath and shows its last folder. onFirstViewAttach sets the
 * start folder and reads the saved layout once, and after that each folder tap pushes a path and
 * loads it. A load filters hidden entries into files, which changeLayout reuses to redraw the rows
 * without reading the disk again. Only the newest load runs, because each new load cancels the one
 * before it.
 */
package net.galvivik.helper.files.children.allfiles.moveto

import android.content.Context
import android.os.Bundle
import app.filelist.MoveToGridViewObject
import app.filelist.MoveToLinearViewObject
import app.layout.GridFlowProvider
import app.layout.LayoutType
import app.storage.StorageApi
import brareza.MoveToView
import brareza.updateLayout
import brareza.updateViewState
import com.example.savefromNew.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import model.FileItem
import moxy.MvpPresenter
import moxy.presenterScope
import settings.PathResolver
import usecases.FilesByPathUseCase
import utils.ShareUtils
import java.io.File

/**
 * The folder chooser: browses the folders below a root, creates folders, and moves the files in
 * "argument_paths" into the folder shown. In change-path mode ("argument_is_change_download_path")
 * it browses from the storage given in "argument_paths" and stores the chosen folder as the
 * download path instead.
 */
class MoveToPresenter(
    val context: Context,
    private val gridFlowProvider: GridFlowProvider,
    private val filesByPathUseCase: FilesByPathUseCase,
    val storageApi: StorageApi,
    args: Bundle,
    val settings: PathResolver,
) : MvpPresenter<MoveToView>() {
    /**
     * A missing flag reads as false, which means move mode.
     */
    val isChangeDownloadPath = args.getBoolean("argument_is_change_download_path")
    /**
     * A missing list becomes an empty list.
     */
    private val argumentPaths: List<String> = args.getStringArrayList("argument_paths").orEmpty()
    /** The files to move: none in change-path mode, where "argument_paths" names the storage to browse. */
    val paths: List<String> = if (isChangeDownloadPath) emptyList() else argumentPaths

    /** The folders opened from the root; the last one is shown. */
    val currentPath = ArrayDeque<String>()
    var layoutType = LayoutType.LINEAR
    private var files: List<FileItem> = emptyList()
    private var loading: Job? = null

    override fun onFirstViewAttach() {
        viewState.updateButtonText(if (isChangeDownloadPath) R.string.files_move_choose_folder else R.string.files_move_here)
        // Change-path mode starts at the first argument path; an empty list throws
        // NoSuchElementException here.
        currentPath.add(if (isChangeDownloadPath) argumentPaths.first() else storageApi.getDirectory(false))
        presenterScope.launch {
            // first() reads the saved layout once and then stops, so the first rows use that
            // layout but later changes made elsewhere are not followed.
            layoutType = gridFlowProvider.observe().first()
            loadFiles(currentPath)
        }
    }

    /**
     * Only the last entry is shown, and the deque is left unchanged.
     */
    fun loadFiles(path: ArrayDeque<String>) = openFolder(path.last())

    /** Lists [path], hidden files left out. */
    fun openFolder(path: String) {
        // The title depends on the mode, and the folder path is passed to the toolbar with it.
        val title = if (isChangeDownloadPath) R.string.settings_download_path else R.string.files_action_move_to
        viewState.updateToolbar(context.getString(title), path)
        // Only the newest folder load runs; the previous one is cancelled.
        loading?.cancel()
        loading = filesByPathUseCase.execute(path)
            .transform { list ->
                files = list.filter { !ShareUtils.isHidden(it.extension) }
                updateLayout(this@MoveToPresenter, files)
            }
            .onEach { updateViewState(this, -1, it) }
            .launchIn(presenterScope)
    }

    /** Forgets the rows shown, before another folder opens. */
    fun clearFolder() {
        // Only the rows are cleared; currentPath keeps its entries.
        files = emptyList()
    }

    /** A folder row opens the folder; a file row does nothing. */
    fun onItemClick(item: Any, args: Bundle) {
        // Rows of either layout give their path; any other item is ignored.
        val path = (item as? MoveToLinearViewObject)?.path ?: (item as? MoveToGridViewObject)?.path ?: return
        // A file, or a path that no longer exists, is not a directory, so the tap does nothing.
        if (File(path).isDirectory) {
            // Pushed before opening, so currentPath.last() names the folder shown and new folders
            // are created in it.
            currentPath.add(path)
            openFolder(path)
        }
    }

    /** Switches the rows between list and grid. */
    fun changeLayout() {
        // GRID turns into LINEAR, and LINEAR turns into GRID.
        layoutType = if (layoutType == LayoutType.LINEAR) LayoutType.GRID else LayoutType.LINEAR
        // Rebuilds the rows from the cached files; the folder is not read again.
        flow { updateLayout(this@MoveToPresenter, files) }
            .onEach { updateViewState(this, -1, it) }
            .launchIn(presenterScope)
    }

    fun onCreateFolderClick() = viewState.showCreateFolderDialog(currentPath.last())
}
