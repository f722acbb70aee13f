/*
 * Pause clicks make the presenter's view state show its pause error.
 */
package app.bravaren

import net.galvivik.helper.files.downloads.menu.DownloadMenuPresenter

fun clickPauseAction(presenter: DownloadMenuPresenter) =
    presenter.viewState.showPauseError()
