/*
 * Forwards one emitted (rows, isList) pair and a position to the view's updateLayout.
 */
package brareza

import net.galvivik.helper.files.children.allfiles.moveto.MoveToPresenter

fun updateViewState(presenter: MoveToPresenter, position: Int, value: Pair<List<Any>, Boolean>) {
    presenter.viewState.updateLayout(position, value.first, value.second)
}
