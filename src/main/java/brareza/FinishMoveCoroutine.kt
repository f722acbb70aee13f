package brareza

import net.galvivik.helper.files.children.allfiles.moveto.MoveToPresenter

/**
 * currentPath must not be empty, because last() throws NoSuchElementException on an empty deque.
 */
suspend fun finishMove(presenter: MoveToPresenter, currentPath: ArrayDeque<String>) {
    // Change download path to the selected one
    if (presenter.isChangeDownloadPath) {
        presenter.settings.setDownloadPath(currentPath.last())
    }
    // Send result and call close
    presenter.viewState.run {
        sendResultFileMoved(currentPath.last())
        exit()
    }
}
