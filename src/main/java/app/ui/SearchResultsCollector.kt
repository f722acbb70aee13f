/*
 * Applies a finished result list to the presenter: the notice shows only when it is empty, the
 * items are replaced, the spinner is hidden, and the keyboard hides when there are hits.
 */
package app.ui

import model.FileItem
import net.galvivik.helper.files.search.SearchPresenter

class SearchResultsCollector(val presenter: SearchPresenter) {

    fun collect(fileItems: List<FileItem>) {
        presenter.viewState.setNoticeVisible(fileItems.isEmpty())
        presenter.updateItems(fileItems)
        presenter.items.apply {
            clear()
            addAll(fileItems)
        }
        presenter.viewState.setSearchingVisible(false)
        if(fileItems.isNotEmpty()) { presenter.viewState.hideKeyboard() }
   }
}
