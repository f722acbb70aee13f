/*
 * The sort dialog's commands: Moxy keeps the last showSortType for a recreated view, while close
 * runs once.
 */
package sorting

import model.SortType
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface SortView : MvpView {
    @AddToEndSingle
    fun showSortType(sortType: SortType)

    @OneExecution
    fun close()
}
