package net.galvivik.helper.feature.delete

import analytics.Analytics
import android.content.Context
import android.os.Bundle
import com.example.savefromNew.R
import app.delete.ui.DeleteFileView
import moxy.MvpPresenter
import opener.FileOpener
import app.storage.DownloadHistory
import utils.ShareUtils
import java.io.File
import java.io.IOException

class DeleteFilePresenter(
    private val context: Context,
    bundle: Bundle,
    private val analytics: Analytics,
    private val fileStorage: FileOpener,
    private val downloadHistory: DownloadHistory
) : MvpPresenter<DeleteFileView>() {

    private val filePaths = bundle.getStringArrayList("argument_file_path") ?: arrayListOf()
    private val requestKey = bundle.getString("argument_request_key").orEmpty()

    override fun onFirstViewAttach() {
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

    fun deleteRecursively(path: String) {
        File(path).let { file ->
            if (file.isDirectory) file.listFiles()?.forEach { deleteRecursively(it.path) }
            if (ShareUtils.isMediaExtension(file.extension)) {
                ShareUtils.scanMedia(file, context)
                downloadHistory.scanFileSimple(file.path)
            }
            if (!file.deleteRecursively()) {
                // Fall back to the canonical path and then to the app's private files
                try {
                    file.canonicalFile.delete()
                } catch (_: IOException) {
                }
                if (file.exists()) {
                    context.applicationContext.deleteFile(file.name)
                }
            }
        }
    }
}
