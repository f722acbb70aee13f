/*
 * Wires the documents tab into BaseFilesPresenter by supplying mediaSource, tabIndex and
 * settingsProvider. loadFiles collects the constraint-based flow into the shared files list and
 * then asks the base to rebuild the layout.
 */
package net.galvivik.helper.files.children.documents

import android.content.Context
import analytics.Analytics
import com.example.savefromNew.R
import usecases.FilesByConstraintsUseCase
import opener.FileOpener
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import moxy.presenterScope
import net.galvivik.helper.files.children.allfiles.BaseFilesPresenter
import results.FragmentResultsScope
import app.storage.StorageApi
import app.files.subscription.LayoutAndSortFlowUseCase

/**
 * Document list for the files screen. Files come from the constraint-based source with argument 4.
 * A tapped file opens as in all files; refreshing and result listeners do nothing here, and
 * isPathAccessible always returns false.
 */
class DocumentsPresenter(
    override val context: Context,
    override val fileOpener: FileOpener,
    private val fileSource: FilesByConstraintsUseCase,
    private val storage: StorageApi,
    private val settings: LayoutAndSortFlowUseCase,
    override val analytics: Analytics
) : BaseFilesPresenter() {
    override val mediaSource: StorageApi = storage
    override val tabIndex: Int = 4
    override val settingsProvider: LayoutAndSortFlowUseCase = settings

    override fun addResultListeners(scope: FragmentResultsScope) {

    }

    override fun openFile(path: String) = viewFile(path)

    override fun isPathAccessible(path: String): Boolean = false

    override fun onBackPressed() {
    }

    /**
     * Appends a fixed suffix so these keys stay apart from the downloads tab's keys, e.g. "rename"
     * becomes "renamedocuments".
     */
    override fun getRequestKey(key: String): String = key + "documents"
    override fun loadFiles() {
        // Every list the flow emits replaces the previous contents of files, and collection runs
        // in presenterScope.
        fileSource
            .execute(4)
            .onStart {
                // Loading is shown before the first emission and cleared after each list is
                // stored.
                viewState.setLoading(true)
            }.onEach { list ->
                files.clear()
                files += list
                viewState.setLoading(false)
                // Runs only after files is refilled, so the layout is built from the new list.
                updateLayoutByType()
            }.launchIn(presenterScope)

    }
}
