/*
 * Callback that shows a search result's file in AllFilesPresenter, using an empty path if the
 * bundle has none.
 */
package net.galvivik.helper.files.children.allfiles

import android.os.Bundle

class SearchShowFileAction(
    private val presenter: AllFilesPresenter,
    private val bundle: Bundle
) : () -> Unit {
    override fun invoke() {
        presenter.showFile(bundle.getString("result_key_search_show_file").orEmpty(), false)
    }
}
