/*
 * Finishes a deletion. It returns the paths when a non-empty request key exists, hides the
 * progress indicator and closes the dialog. It then shares the paths through file storage when the
 * first stored file is an image or audio file, and logs an analytics event.
 */
package app.delete.ui

import utils.ShareUtils
import net.galvivik.helper.feature.delete.DeleteFilePresenter

class ReportDeleteResult(private val presenter: DeleteFilePresenter) {

    suspend operator fun invoke(unit: Unit) {
        val hasResult = presenter.requestKey.isNotEmpty()
        val deletedFiles = presenter.filePaths
        if (hasResult) {
            presenter.viewState.sendDeletedFiles(presenter.requestKey, deletedFiles)
        }
        presenter.viewState.setDeleting(false)
        presenter.viewState.closeDialog()

        // Publish the deleted paths when the first stored file is an image or an audio file.
        presenter.fileStorage.files.getOrNull(0)?.let {
            if (ShareUtils.isImage(it.mimeType) || ShareUtils.isAudio(it.mimeType)) {
                presenter.fileStorage.deletedFiles.value = deletedFiles
            }
        }

        // Each extension is the text after the last dot, or empty without one, so ["a.jpg", "b"]
        // is logged as "[jpg, ]".
        presenter.analytics.logEvent(
            "files_delete",
            mapOf("file_format" to deletedFiles.map { it.substringAfterLast('.', "") }.toString()),
        )
    }
}
