/*
 * Commands for the notice dialog; each runs once and is never replayed on reattach.
 */
package ixnevik

import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface YtVideoNoticeView : MvpView {

    fun openUrl(url: String)
    fun dismissView()
}
