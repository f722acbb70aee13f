package app.bravaren

import net.galvivik.helper.files.downloads.menu.BravaRenPresenter

/**
 * Reports a pause error to the view state. Nothing asks the presenter to pause.
 */
fun clickPauseAction(presenter: BravaRenPresenter) =
    presenter.viewState.showPauseError()
