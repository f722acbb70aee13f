/*
 * Backs a dialog that deletes one or more paths passed in the Bundle. On first attach it shows a
 * title built from those paths. deleteFiles runs the deletion as a flow on the IO dispatcher,
 * shows progress before it starts, and reports each emitted result. The work is tied to
 * presenterScope, so it stops with the presenter. deleteRecursively does the disk work for a
 * single path.
 */
package net.galvivik.helper.feature.delete

import analytics.Analytics
import android.content.Context
import android.os.Bundle
import com.example.savefromNew.R
import app.delete.ui.DeleteFileView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import moxy.MvpPresenter
import moxy.presenterScope
import opener.FileOpener
import app.storage.StorageApi
import app.delete.ui.DeleteFilesCollector
import app.delete.ui.ReportDeleteResult
import app.delete.ui.ShowDeletingProgress
import utils.ShareUtils
import java.io.File
import java.io.IOException

class DeleteFilePresenter(
    private val context: Context,
    bundle: Bundle,
    val analytics: Analytics,
    val fileStorage: FileOpener,
    private val storage: StorageApi
) : MvpPresenter<DeleteFileView>() {

    /**
     * A missing list argument becomes an empty list, and the title is then empty.
     */
    val filePaths = bundle.getStringArrayList("argument_file_path") ?: arrayListOf()
    /**
     * An empty string when the argument is absent.
     */
    val requestKey = bundle.getString("argument_request_key").orEmpty()

    override fun onFirstViewAttach() {
        // One path shows its file name. Several paths show the app_files plural with the count, so
        // 3 paths give the quantity text for 3. No paths give an empty title.
        val title = when {
            filePaths.size == 1 -> filePaths.first().let(ShareUtils::getFileName)
            filePaths.size > 1 -> context.resources.getQuantityString(
                R.plurals.app_files,
                filePaths.size,
                filePaths.size
            )
            else -> ""
        }
        viewState.showFileName(title)
    }

    /** Deletes the paths off the main thread with the progress shown, then reports the result. */
    fun deleteFiles() {
        // flowOn moves only the upstream collector to IO. onStart and onEach run below it, in
        // presenterScope's context.
        flow { DeleteFilesCollector(this@DeleteFilePresenter)(this) }
            .flowOn(Dispatchers.IO)
            .onStart { ShowDeletingProgress(this@DeleteFilePresenter)(this) }
            .onEach { ReportDeleteResult(this@DeleteFilePresenter)(it) }
            .launchIn(presenterScope)
    }

    fun onCancelClick() {
        viewState.closeDialog()
    }

    fun deleteRecursively(path: String) {
        // Children are handled depth-first. listFiles returns null for a directory that cannot be
        // read, and its contents are then left to the deleteRecursively call below.
        File(path).let { file ->
            if (file.isDirectory) file.listFiles()?.forEach { deleteRecursively(it.path) }
            // Media files go through both scans while they still exist on disk.
            if (ShareUtils.isMediaExtension(file.extension)) {
                ShareUtils.scanMedia(file, context)
                storage.scanFile(file.path)
            }
            // Kotlin's File.deleteRecursively returns false if anything is left, and only then are
            // the fallbacks tried.
            if (!file.deleteRecursively()) {
                // Fall back to the canonical path and then to the app's private files
                try {
                    // canonicalFile throws IOException when the path cannot be resolved. That is
                    // ignored, and the private-files check still runs.
                    file.canonicalFile.delete()
                } catch (_: IOException) {
                }
                // Only for a file in the app's files folder; elsewhere, a private file of that name is another file.
                if (file.exists() && file.parentFile == context.applicationContext.filesDir) {
                    // Context.deleteFile takes a bare name and resolves it inside filesDir itself.
                    context.applicationContext.deleteFile(file.name)
                }
            }
        }
    }
}
