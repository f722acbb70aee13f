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
import model.EmptyState
import moxy.presenterScope
import net.galvivik.helper.files.children.allfiles.BaseFilesPresenter
import results.FragmentResultsScope
import app.storage.StorageApi
import app.files.subscription.LayoutAndSortFlowUseCase
import utils.ShareUtils

/**
 * Download list for the files screen. Opening, refreshing and result listeners do nothing here,
 * and isPathAccessible always returns false.
 */
class FilesDownloadsPresenter(
    private val context: Context,
    private val fileOpener: FileOpener,
    private val fileSource: FilesByPathUseCase,
    private val storage: StorageApi,
    private val viewSettings: LayoutAndSortFlowUseCase,
    private val analytics: Analytics
) : BaseFilesPresenter() {
    override fun getContext(): Context = context
    override fun getMediaSource(): StorageApi = storage
    override fun getFileProvider(): FileOpener = fileOpener
    override fun getSpanCount(): Int = 5
    override fun getAnalytics(): Analytics = analytics
    override fun getSettingsProvider(): LayoutAndSortFlowUseCase = viewSettings

    override fun FragmentResultsScope.addResultListeners() {

    }

    override fun String.isPathAccessible(): Boolean = false

    override fun String.openFile() {

    }

    override fun refresh() {
    }

    /**
     * Appends a fixed suffix, so a key of "sort" becomes "sortdownloads".
     */
    override fun getRequestKey(key: String): String = key + "downloads"
    override fun loadFiles() {

        // The path is the storage directory from getDirectory(false), then "/", then
        // Environment.DIRECTORY_DOWNLOADS.
        fileSource.getFiles(
            storage.getDirectory(false) + "/" + Environment.DIRECTORY_DOWNLOADS
        ).onStart {
            viewState.setLoading(true)
        }.onEach { list ->
            files.clear()
            // Hidden files are judged by extension alone. The empty state, the layout and files
            // all use the filtered list, so a folder holding only hidden files shows as empty.
            val filteredList = list.filter { !ShareUtils.isHidden(it.extension) }
            viewState.setEmptyState(
                EmptyState(
                    filteredList.isEmpty(),
                    R.string.files_no_downloads_on_phone,
                    R.string.files_no_downloads_description
                )
            )
            // files was cleared earlier in this block, so after each emission it holds only the
            // current filtered items.
            updateLayout(list = filteredList)
            files.addAll(filteredList)
        }.launchIn(presenterScope)


    }
}
