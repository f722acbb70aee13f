package brareza

import net.galvivik.helper.files.children.allfiles.moveto.MoveToPresenter

/**
 * currentPath must not be empty, because last() throws NoSuchElementException on an empty deque.
 */
suspend fun finishMove(p: MoveToPresenter, currentPath: ArrayDeque<String>) {
    // Change download path to the selected one
    if (p.isChangeDownloadPath) {
        p.settings.setDownloadPath(currentPath.last())
    }
    // Send result and call close
    p.viewState.run {
        sendResultFileMoved(currentPath.last())
        exit()
    }
}
