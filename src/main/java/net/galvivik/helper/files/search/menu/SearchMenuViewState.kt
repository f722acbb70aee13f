/*
 * Forwards each SearchMenuView call to the attached view as a command tagged with the method's own
 * name.
 */
package net.galvivik.helper.files.search.menu

import app.files.CommandViewState
import app.search.menu.SearchMenuView

/** The Moxy view state of the search result menu: every command runs once, as the view says. */
class SearchMenuViewState : CommandViewState<SearchMenuView>(), SearchMenuView {
    /**
     * The paths list is untyped, as the view declares it.
     */
    override fun showDeleteDialog(requestKey: String, paths: List<*>) = once("showDeleteDialog") { it.showDeleteDialog(requestKey, paths) }
    override fun showShareDialog(paths: List<String>) = once("showShareDialog") { it.showShareDialog(paths) }
    override fun close() = once("close") { it.close() }
    override fun showFile(path: String) = once("showFile") { it.showFile(path) }
}
