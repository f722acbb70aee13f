package net.galvivik.helper.files.children.documents

import android.content.Context
import analytics.Analytics
import com.example.savefromNew.R
import usecases.FilesByConstraintsUseCase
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

/**
 * Document list for the files screen. Files come from the constraint-based source with argument 4.
 * Opening files, refreshing and result listeners do nothing here, and isPathAccessible always
 * returns false.
 */
class DocumentsPresenter(
    private val context: Context,
    private val fileOpener: FileOpener,
    private val fileSource: FilesByConstraintsUseCase,
    private val storage: StorageApi,
    private val settings: LayoutAndSortFlowUseCase,
    private val analytics: Analytics
) : BaseFilesPresenter() {
    override fun getContext(): Context = context
    override fun getMediaSource(): StorageApi = storage
    override fun getFileProvider(): FileOpener = fileOpener
    override fun getSpanCount(): Int = 4
    override fun getAnalytics(): Analytics = analytics
    override fun getSettingsProvider(): LayoutAndSortFlowUseCase = settings

    override fun FragmentResultsScope.addResultListeners() {

    }

    override fun String.openFile() {
    }

    override fun String.isPathAccessible(): Boolean = false

    override fun refresh() {
    }

    /**
     * Appends a fixed suffix, so a key of "sort" becomes "sortdocuments".
     */
    override fun getRequestKey(key: String): String = key + "documents"
    /**
     * Each emission replaces the whole list. Clearing files first means repeated emissions never
     * pile up, and an empty list makes the empty state visible.
     */
    override fun loadFiles() {
        fileSource
            .getFiles(4)
            .onStart {
                // Runs before the first emission. The loading flag is cleared only once a list
                // arrives.
                viewState.setLoading(true)
            }.onEach { list ->
                files.clear()
                files += list
                viewState.setEmptyState(
                    EmptyState(
                        text = R.string.files_no_documents_on_phone,
                        description = R.string.files_no_documents_description,
                        isVisible = list.isEmpty()
                    )
                )
                viewState.setLoading(false)
                updateLayout(list = list)
            }.launchIn(presenterScope)

    }
}
