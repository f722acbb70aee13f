package brareza

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import net.galvivik.helper.files.children.allfiles.moveto.BrareZaPresenter
import utils.ShareUtils
import java.io.File

/**
 * Moves every path into the last folder in currentPath. If currentPath is empty, targetFile keeps
 * its earlier value.
 */
suspend fun FlowCollector<Unit>.moveFiles(presenter: BrareZaPresenter, currentPath: ArrayDeque<String>, targetFile: Ref.ObjectRef<File>) {
    presenter.paths.map { path ->
        File(path)
            .also { sourceFile ->
                if (currentPath.isNotEmpty()) {
                    targetFile.element = File(currentPath.last(), sourceFile.name)
                }
                try {
                    // Only SecurityException or NullPointerException shows the error. A false
                    // result from renameTo does not.
                    sourceFile.renameTo(targetFile.element)
                    ShareUtils.updateMovedFile(presenter.context, sourceFile.path, targetFile.element)
                } catch (se: SecurityException) {
                    // Unable to move files
                    presenter.viewState.showMoveError()
                } catch (ne: NullPointerException) {
                    presenter.viewState.showMoveError()
                }
            }
    }

    // Emits once, after every path has been tried, even if some of them failed.
    emit(Unit)
}
