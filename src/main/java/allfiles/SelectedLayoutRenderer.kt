package allfiles

import net.galvivik.helper.files.children.allfiles.BaseFilesPresenter

internal class SelectedLayoutRenderer(
    private val presenter: BaseFilesPresenter,
    private val position: Int,
) : suspend (List<Any?>) -> Unit {

    override suspend fun invoke(items: List<Any?>) {
        // An empty list, like a longer one, replaces the whole list; a one-item list goes
        // to the single-item view call.
        if (items.size != 1) {
            presenter.viewState.showItems(position, items, presenter.selectMode)
        } else {
            presenter.viewState.showItem(position, items.first(), presenter.selectMode)
        }
        presenter.updateToolbar()
    }
}
