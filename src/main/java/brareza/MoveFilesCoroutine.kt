package brareza

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import net.galvivik.helper.files.children.allfiles.moveto.MoveToPresenter
import utils.ShareUtils
import java.io.File

/**
 * Moves every path into the last folder in currentPath. If currentPath is empty, targetFile keeps
 * its earlier value.
 */
suspend fun FlowCollector<Unit>.moveFiles(presenter: MoveToPresenter, currentPath: ArrayDeque<String>, targetFile: Ref.ObjectRef<File>) {
    presenter.paths.map { path ->
        File(path)
            .also { sourceFile ->
                if (currentPath.isNotEmpty()) {
                    targetFile.element = File(currentPath.last(), sourceFile.name)
                }
                try {
                    // A false result from renameTo (e.g. to another volume) shows the error as
                    // well, and a failed move is not reported as moved. Another file already at
                    // the target is kept: renameTo would replace it.
                    if (targetFile.element != sourceFile && targetFile.element.exists() || !sourceFile.renameTo(targetFile.element)) return presenter.viewState.showError()
                    ShareUtils.updateMovedFile(presenter.context, sourceFile.path, targetFile.element)
                } catch (se: SecurityException) {
                    // Unable to move files
                    return presenter.viewState.showError()
                } catch (ne: NullPointerException) {
                    return presenter.viewState.showError()
                }
            }
    }

    // Emits once, after every path has moved.
    emit(Unit)
}
