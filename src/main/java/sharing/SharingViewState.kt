/*
 * Routes each SharingView call through a CommandViewState helper under the method's own name:
 * showProgress and showSharedLinks go through once, while the empty state, the item list and
 * messages go through single.
 */
package sharing

import app.files.CommandViewState

/** The Moxy view state of the share dialog, with the strategies that [SharingView] names. */
class SharingViewState : CommandViewState<SharingView>(), SharingView {
    override fun showEmptyState() = single("showEmptyState") { it.showEmptyState() }
    override fun showSharingItems(items: List<SharingItem>) = single("showSharingItems") { it.showSharingItems(items) }
    override fun showProgress() = once("showProgress") { it.showProgress() }
    override fun showMessage(message: String) = single("showMessage") { it.showMessage(message) }
    override fun showSharedLinks(message: String, fileList: List<String>) = once("showSharedLinks") { it.showSharedLinks(message, fileList) }
}
