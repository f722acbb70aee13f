/*
 * Navigates the storage tree with folderStack as the only record of position: opening a folder
 * pushes it, back pops it, and showFile rebuilds the stack from the root for a search hit. After
 * each move the top folder is reloaded through FilesByPathUseCase, and the previous load is
 * cancelled so only the latest folder fills files. Fragment results on keys ending in all_files
 * drive folder creation, moving and showing search hits. Hidden entries are filtered out before
 * the shared layout code in BaseFilesPresenter renders the list.
 */
package net.galvivik.helper.files.children.allfiles

import analytics.Analytics
import android.content.Context
import app.files.subscription.LayoutAndSortFlowUseCase
import app.storage.StorageApi
import com.example.savefromNew.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.take
import model.FileItem
import moxy.presenterScope
import opener.FileOpener
import usecases.FilesByPathUseCase
import utils.ShareUtils
import results.FragmentResultsScope
import java.io.File

/**
 * The folder browser of the files screen: lists the open folder, keeps the folders opened from the
 * storage root as a breadcrumb row, creates folders and shows a file found by search.
 */
class AllFilesPresenter(
    override val context: Context,
    override val fileOpener: FileOpener,
    private val filesByPathUseCase: FilesByPathUseCase,
    private val storage: StorageApi,
    private val layoutAndSortFlowUseCase: LayoutAndSortFlowUseCase,
    override val analytics: Analytics
) : BaseFilesPresenter() {
    /**
     * The overrides below feed BaseFilesPresenter. Tab 0 is the index FilesMenuPresenter maps to
     * the all_files request keys.
     */
    override val settingsProvider: LayoutAndSortFlowUseCase = layoutAndSortFlowUseCase
    override val mediaSource: StorageApi = storage
    override val tabIndex: Int = 0
    override val emptyTitleId = R.string.files_empty_folder
    override val emptyDescriptionId = R.string.files_empty_folder_description

    /** The breadcrumb: the storage root first, the open folder last. */
    val folderStack: MutableList<FileItem> = mutableListOf(folderItem(storage.getDirectory(false)))

    /**
     * The running folder load. Each new load cancels it, so an older, slower folder cannot
     * overwrite the list of a newer one.
     */
    private var loading: Job? = null

    /**
     * Suffixes the key: "request_key_folder_created_" becomes
     * "request_key_folder_created_all_files", the same form FilesMenuPresenter builds from its
     * list name.
     */
    override fun getRequestKey(key: String): String = key + "all_files"

    override fun loadFiles() {
        loading?.cancel()
        // The stack never empties, because back keeps the root and showFile adds the root first,
        // so last() always has an entry.
        loading = filesByPathUseCase.execute(folderStack.last().path)
            .onStart { viewState.setLoading(true) }
            .onEach { list ->
                files.clear()
                // Hidden entries are dropped before the shared layout code turns files into rows.
                files.addAll(list.filter { !ShareUtils.isHidden(it.extension) })
                viewState.setLoading(false)
                updateLayoutByType()
            }.launchIn(presenterScope)
    }

    fun refreshFiles() = loadFiles()

    /** Puts the folder on top of the breadcrumb unless it is there already. */
    fun openFolder(path: String) {
        // Reopening the folder on top adds nothing. onBackPressed pops first and then calls this
        // with the new top, which is already last.
        if (folderStack.last().path != path) folderStack.add(folderItem(path))
        // A copy, so the view never holds the live stack.
        viewState.showFolderPath(folderStack.toList())
        viewState.showBackButton(folderStack.size > 1)
    }

    override fun openFile(path: String) {
        val file = File(path)
        if (file.isDirectory) {
            // Leaving a folder ends selection, so picks do not carry into the next folder.
            if (selectMode) disableSelectMode()
            openFolder(path)
            refreshFiles()
        } else {
            viewFile(path)
        }
    }

    /** True while a folder below the root is open; with [goBack] the parent folder is opened. */
    fun checkFiles(goBack: Boolean): Boolean {
        // With only the root open the caller gets false and handles back itself.
        if (folderStack.size < 2) return false
        if (goBack) onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // The root is never popped.
        if (folderStack.size < 2) return
        folderStack.removeAt(folderStack.lastIndex)
        openFolder(folderStack.last().path)
        refreshFiles()
    }

    /** Opens the folder of a file found by search, from the root down, and scrolls to the file. */
    fun showFile(path: String, open: Boolean) {
        val root = folderStack.first()
        // A path with no parent part makes File.parent null, and then the call does nothing.
        val parent = File(path).parent ?: return
        // Paths outside the root are ignored, and the stack is left as it was.
        if (!parent.startsWith(root.path)) return
        folderStack.clear()
        folderStack.add(root)
        // Rebuilds the stack from the root. With root /sdcard and parent /sdcard/Music/Rock, the
        // remainder splits into Music and Rock, which pushes /sdcard/Music and then
        // /sdcard/Music/Rock.
        parent.removePrefix(root.path).split('/').filter { it.isNotEmpty() }
            .fold(root.path) { folder, name -> "$folder/$name".also { folderStack.add(folderItem(it)) } }
        // The top already equals parent, so this only refreshes the breadcrumb and the back
        // button.
        openFolder(parent)
        loading?.cancel()
        // take(1) uses only the first list, so later changes to the folder do not scroll to the
        // file or open it again.
        loading = filesByPathUseCase.execute(parent).take(1).onEach { list ->
            files.clear()
            files.addAll(list.filter { !ShareUtils.isHidden(it.extension) })
            updateLayoutByType()
            val position = files.indexOfFirst { it.path == path }
            // The index is -1 when the file is hidden or gone, and then no scroll happens.
            if (position >= 0) viewState.showFile(position, path)
            // A directory path opens that folder; a file path goes to viewFile.
            if (open) openFile(path)
        }.launchIn(presenterScope)
    }

    override fun addResultListeners(scope: FragmentResultsScope) {
        // The dialog gets the open folder and the key that the listener below answers with a
        // refresh.
        scope.addListener(getRequestKey("request_key_create_folder_")) {
            viewState.showCreateFolderDialog(folderStack.last().path, getRequestKey("request_key_folder_created_"))
        }
        scope.addListener(getRequestKey("request_key_folder_created_")) { refreshFiles() }
        scope.addListener(getRequestKey("request_key_show_file_")) { SearchShowFileAction(this, it)() }
        scope.addListener(getRequestKey("request_key_file_move_to_")) {
            // With nothing selected, no dialog opens.
            if (selectedFiles.isNotEmpty()) viewState.showMoveToDialog(selectedFiles.toList())
        }
        scope.addListener(getRequestKey("request_key_file_moved_")) {
            // After a move the selection ends and the folder reloads, so the moved files drop out
            // of the list.
            disableSelectMode()
            refreshFiles()
        }
    }

    /** As in the documents and downloads lists. */
    override fun isPathAccessible(path: String): Boolean = false

    /**
     * The extension "folder" is the marker FilesMenuPresenter checks to hide its share option.
     */
    private fun folderItem(path: String) = FileItem(name = File(path).name, path = path, extension = "folder")
}
