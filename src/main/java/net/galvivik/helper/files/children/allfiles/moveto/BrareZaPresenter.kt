package net.galvivik.helper.files.children.allfiles.moveto

import android.content.Context
import android.os.Bundle
import app.filelist.BrareZaGridViewObject
import app.filelist.BrareZaLinearViewObject
import app.layout.GridFlowProvider
import app.layout.LayoutType
import app.storage.StorageApi
import brareza.MoveToView
import brareza.finishMove
import brareza.moveFiles
import brareza.updateLayout
import brareza.updateViewState
import com.example.savefromNew.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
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
import kotlin.jvm.internal.Ref

/**
 * The folder chooser: browses the folders below a root, creates folders, and moves the files in
 * "argument_paths" into the folder shown. In change-path mode ("argument_is_change_download_path")
 * it browses from the storage given in "argument_paths" and stores the chosen folder as the
 * download path instead.
 */
class BrareZaPresenter(
    val context: Context,
    private val gridFlowProvider: GridFlowProvider,
    private val filesByPathUseCase: FilesByPathUseCase,
    private val storageApi: StorageApi,
    args: Bundle,
    val settings: PathResolver,
) : MvpPresenter<MoveToView>() {
    val paths: List<String> = args.getStringArrayList("argument_paths").orEmpty()
    val isChangeDownloadPath = args.getBoolean("argument_is_change_download_path")

    /** The folders opened from the root; the last one is shown. */
    val currentPath = ArrayDeque<String>()
    var layoutType = LayoutType.LINEAR
    private var files: List<FileItem> = emptyList()
    private var loading: Job? = null

    override fun onFirstViewAttach() {
        viewState.setButtonText(if (isChangeDownloadPath) R.string.files_move_choose_folder else R.string.files_move_here)
        currentPath.add(if (isChangeDownloadPath) paths.first() else storageApi.getDirectory(false))
        presenterScope.launch {
            layoutType = gridFlowProvider.observe().first()
            loadFiles(currentPath)
        }
    }

    /** Lists the last folder of [path], hidden files left out. */
    fun loadFiles(path: ArrayDeque<String>) {
        val title = if (isChangeDownloadPath) R.string.settings_download_path else R.string.files_action_move_to
        viewState.setToolbarTitles(context.getString(title), path.last())
        loading?.cancel()
        loading = filesByPathUseCase.execute(path.last())
            .transform { list ->
                files = list.filter { !ShareUtils.isHidden(it.extension) }
                updateLayout(this@BrareZaPresenter, files)
            }
            .onEach { updateViewState(this, -1, it) }
            .launchIn(presenterScope)
    }

    fun openFolder(path: String) {
        currentPath.add(path)
        loadFiles(currentPath)
    }

    /** A folder row opens the folder; a file row does nothing. */
    fun onItemClick(item: Any, args: Bundle) {
        val path = (item as? BrareZaLinearViewObject)?.path ?: (item as? BrareZaGridViewObject)?.path ?: return
        if (File(path).isDirectory) openFolder(path)
    }

    /** Switches the rows between list and grid. */
    fun changeLayout() {
        layoutType = if (layoutType == LayoutType.LINEAR) LayoutType.GRID else LayoutType.LINEAR
        flow { updateLayout(this@BrareZaPresenter, files) }
            .onEach { updateViewState(this, -1, it) }
            .launchIn(presenterScope)
    }

    /** Back to the parent folder; at the root the chooser closes. */
    fun onBackChooseClick() {
        if (currentPath.size > 1) {
            currentPath.removeLast()
            loadFiles(currentPath)
        } else {
            viewState.close()
        }
    }

    fun onCreateFolderClick() = viewState.showCreateFolderDialog(currentPath.last())

    /** Moves the files into the folder shown (none in change-path mode), then sends the result. */
    fun onPasteHereClick() {
        val moved = if (isChangeDownloadPath) flowOf(Unit) else flow { moveFiles(this@BrareZaPresenter, currentPath, Ref.ObjectRef()) }
        moved.onEach { finishMove(this, currentPath) }.launchIn(presenterScope)
    }
}
