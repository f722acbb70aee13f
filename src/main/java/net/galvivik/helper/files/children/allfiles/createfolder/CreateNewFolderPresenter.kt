/*
 * Validates a typed name, creates the folder on disk, and only on success reports the folder's
 * path and closes. Any refusal keeps the dialog open and shows an error.
 */
package net.galvivik.helper.files.children.allfiles.createfolder

import analytics.Analytics
import android.os.Bundle
import app.files.createfolder.CreateNewFolderView
import com.example.savefromNew.R
import moxy.MvpPresenter
import java.io.File

/**
 * Creates a folder named by the user inside argument_file_path and sends its path back under
 * argument_request_key.
 */
class CreateNewFolderPresenter(
    private val analytics: Analytics,
    args: Bundle
) : MvpPresenter<CreateNewFolderView>() {
    private val path = args.getString("argument_file_path").orEmpty()
    private val requestKey = args.getString("argument_request_key").orEmpty()

    fun createFolder(name: String) {
        // The trimmed name is used, so "  Music " creates Music.
        val folder = File(path, name.trim())
        // Validation runs first, so mkdir is never tried for a bad name. mkdir also returns false
        // when the folder already exists, so a duplicate name gets the same error as a bad one.
        if (isNameIncorrect(name) || !folder.mkdir()) {
            viewState.showNameError(R.string.files_folder_name_incorrect)
            return
        }
        analytics.logEvent("files_create_folder", emptyMap())
        // AllFilesPresenter passes its folder_created key as requestKey and refreshes its list
        // when the result arrives.
        viewState.sendResult(folder.path, requestKey)
        viewState.clearAndDismiss()
    }

    fun cancel() {
        viewState.clearAndDismiss()
    }

    companion object {
        private val forbidden = Regex("[/\\\\:*?\"<>|]")

        /** Blank names, "." and "..", and names holding a path or reserved character are refused. */
        fun isNameIncorrect(name: String): Boolean {
            val trimmed = name.trim()
            // For example, "a/b", "x?y" and "  " are refused, while "my.folder" passes.
            return trimmed.isEmpty() || trimmed == "." || trimmed == ".." || forbidden.containsMatchIn(trimmed)
        }
    }
}
