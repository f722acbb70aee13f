/*
 * Lists the public Downloads folder for the files tab. loadFiles builds the folder path from
 * StorageApi and collects the path-based flow in presenterScope. For each emitted list it drops
 * hidden entries and refills the shared files list, then the base presenter rebuilds the layout.
 */
package net.galvivik.helper.files.children.downloads

import android.content.Context
import android.os.Environment
import analytics.Analytics
import com.example.savefromNew.R
import usecases.FilesByPathUseCase
import opener.FileOpener
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import moxy.presenterScope
import net.galvivik.helper.files.children.allfiles.BaseFilesPresenter
import results.FragmentResultsScope
import app.storage.StorageApi
import app.files.subscription.LayoutAndSortFlowUseCase
import utils.ShareUtils

/**
 * Download list for the files screen. A tapped file opens as in all files; refreshing and result
 * listeners do nothing here, and isPathAccessible always returns false.
 */
class FilesDownloadsPresenter(
    override val context: Context,
    override val fileOpener: FileOpener,
    private val fileSource: FilesByPathUseCase,
    private val storage: StorageApi,
    private val viewSettings: LayoutAndSortFlowUseCase,
    override val analytics: Analytics
) : BaseFilesPresenter() {
    override val mediaSource: StorageApi = storage
    override val tabIndex: Int = 5
    override val settingsProvider: LayoutAndSortFlowUseCase = viewSettings
    /**
     * Replace the base presenter's empty-list title and description with download-specific
     * strings.
     */
    override val emptyTitleId = R.string.files_no_downloads_on_phone
    override val emptyDescriptionId = R.string.files_no_downloads_description

    override fun addResultListeners(scope: FragmentResultsScope) {

    }

    override fun isPathAccessible(path: String): Boolean = false

    override fun openFile(path: String) = viewFile(path)

    override fun onBackPressed() {
    }

    /**
     * The suffix keeps request keys apart from the other tabs, e.g. "rename" becomes
     * "renamedownloads".
     */
    override fun getRequestKey(key: String): String = key + "downloads"
    override fun loadFiles() {

        // The path is the directory from getDirectory(false) plus "/Download", the value of
        // Environment.DIRECTORY_DOWNLOADS. For example, if that directory is
        // "/storage/emulated/0", the path is "/storage/emulated/0/Download".
        fileSource.execute(
            storage.getDirectory(false) + "/" + Environment.DIRECTORY_DOWNLOADS
        ).onStart {
            viewState.setLoading(true)
        }.onEach { list ->
            files.clear()
            // Items for which ShareUtils.isHidden returns true on their extension are left out of
            // files.
            val filteredList = list.filter { !ShareUtils.isHidden(it.extension) }
            files.addAll(filteredList)
            viewState.setLoading(false)
            updateLayoutByType()
        }.launchIn(presenterScope)


    }
}
