/*
 * A pause-error click also asks the presenter's view state to show the pause error.
 */
package app.bravaren

import net.galvivik.helper.files.downloads.menu.DownloadMenuPresenter

fun clickPauseErrorAction(presenter: DownloadMenuPresenter) =
    presenter.viewState.showPauseError()
