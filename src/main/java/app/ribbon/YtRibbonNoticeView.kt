/*
 * Lets the notice presenter close its view; @OneExecution keeps Moxy from replaying close when a
 * view reattaches.
 */
package app.ribbon

import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface YtRibbonNoticeView : MvpView {
    fun close()
}
