/*
 * Fragment result callback for the delete dialog: it passes the deleted paths to FileDeletedFlow
 * and FileDeletedHandler in the presenter's scope.
 */
package net.galvivik.helper.files.children.allfiles

import android.os.Bundle
import allfiles.FileDeletedFlow
import allfiles.FileDeletedHandler
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import moxy.presenterScope

class FileDeletedListener(
    private val presenter: BaseFilesPresenter
) : Function1<Bundle, Unit> {
    override fun invoke(bundle: Bundle) {
        // A missing list becomes an empty one, so the flow still launches. Each result starts a
        // new collection.
        val deletedFiles = bundle.getStringArrayList("deleted_files") ?: ArrayList()
        flow(FileDeletedFlow(deletedFiles, presenter))
            .onEach(FileDeletedHandler(presenter))
            .launchIn(presenter.presenterScope)
    }
}
