/*
 * Hands showSortType to the view through single and close through once, matching the strategies
 * SortView marks.
 */
package sorting

import app.files.CommandViewState
import model.SortType

class SortViewState : CommandViewState<SortView>(), SortView {
    override fun showSortType(sortType: SortType) = single("showSortType") { it.showSortType(sortType) }
    override fun close() = once("close") { it.close() }
}
