/*
 * Sends PdfViewerView calls to the attached view: loading, title and message are kept for a view
 * that attaches later, while the link and closing run once.
 */
package pelbetia

import player.CommandViewState

class PdfViewerViewState : CommandViewState<PdfViewerView>(), PdfViewerView {
    override fun showLoading() = command("showLoading") { it.showLoading() }
    override fun showTitle(title: String) = command("showTitle") { it.showTitle(title) }
    override fun showMessage(message: String) = command("showMessage") { it.showMessage(message) }
    override fun showLink(link: String) = command("showLink", true) { it.showLink(link) }
    override fun close() = command("close", true) { it.close() }
}
