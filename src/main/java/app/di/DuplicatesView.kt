/*
 * Moxy view contract: exit runs once, and each page command keeps only its latest call for replay.
 */
package app.di

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface DuplicatesView : MvpView {
    @AddToEndSingle
    fun initFirstPage()

    fun exit()

    @AddToEndSingle
    fun showNextPage()
}
