package brareza

import net.galvivik.helper.files.children.allfiles.moveto.BrareZaPresenter

/**
 * A negative position redraws every row. Any other position updates that one row.
 */
fun updateViewState(presenter: BrareZaPresenter, position: Int, value: Pair<List<Any>, Boolean>) {
    presenter.viewState.updateLayout(position, value.first, value.second)
}
