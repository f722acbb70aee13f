package brareza

import net.galvivik.helper.files.children.allfiles.moveto.BrareZaPresenter

/**
 * currentPath must not be empty, because last() throws NoSuchElementException on an empty deque.
 */
suspend fun finishMove(presenter: BrareZaPresenter, currentPath: ArrayDeque<String>) {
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
