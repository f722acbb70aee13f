/*
 * Lists the commands the search menu presenter sends; @OneExecution runs each one once and never
 * replays it when the view is recreated.
 */
package app.search.menu

import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface SearchMenuView : MvpView {
    fun showDeleteDialog(requestKey: String, paths: List<*>)

    fun showShareDialog(paths: List<String>)

    fun close()

    fun showFile(path: String)
}
