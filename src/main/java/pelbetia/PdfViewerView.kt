/*
 * Commands for a PDF viewer screen. Loading, title and message keep their latest call and replay
 * it on reattach, while link and close run once.
 */
package pelbetia

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface PdfViewerView : MvpView {
    @AddToEndSingle
    fun showLoading()

    @AddToEndSingle
    fun showTitle(title: String)

    @AddToEndSingle
    fun showMessage(message: String)

    @OneExecution
    fun showLink(link: String)

    @OneExecution
    fun close()
}
