/*
 * The download menu's view contract for Moxy: each method is one state of the sheet, and its
 * annotation sets how the view state queues and replays the call.
 */
package app.bravaren

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface DownloadMenuView : MvpView {
    @AddToEndSingle
    fun showPaused()

    @AddToEndSingle
    fun showResumed()

    @AddToEndSingle
    fun showRemoved()

    /**
     * OneExecution: the error is shown once and is not replayed when the view reattaches.
     */
    @OneExecution
    fun showPauseError()

    @AddToEndSingle
    fun showLoading()

    @AddToEndSingle
    fun hideLoading()

    @AddToEndSingle
    fun showEmptyState()
}
