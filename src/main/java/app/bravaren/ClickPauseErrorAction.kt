package app.bravaren

import net.galvivik.helper.files.downloads.menu.BravaRenPresenter

/**
 * Same effect as clickPauseAction: the view state gets showPauseError.
 */
fun clickPauseErrorAction(presenter: BravaRenPresenter) =
    presenter.viewState.showPauseError()
