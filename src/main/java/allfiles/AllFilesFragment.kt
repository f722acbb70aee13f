/*
 * Shows the current folder's path as a horizontal breadcrumb list, and a tap on any crumb returns
 * to that folder. The presenter comes from Koin through Moxy and owns the folder stack. The click
 * handler trims that stack, reopens its last entry, and then pushes the new path and the
 * back-button state to the view.
 */
package allfiles

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import model.FileItem
import moxy.ktx.moxyPresenter
import net.galvivik.helper.files.children.allfiles.AllFilesPresenter
import org.koin.android.ext.android.getKoin

class AllFilesFragment : BaseFilesFragment() {

    override fun handleBackPressed(): Boolean {
        return presenter.checkFiles(true)
    }

    override val presenter by moxyPresenter {
        getKoin().get<AllFilesPresenter>()
    }

    private var adapter: FolderPathAdapter? = null

    override fun getAdapter(): FolderPathAdapter? {
        return adapter
    }

    override fun showFolderPath(items: List<FileItem>) {
        adapter?.let {
            it.items = items
            it.notifyDataSetChanged()
        }
        // Scrolls to the last crumb, which is the deepest folder, so it stays visible.
        binding.recyclerView.scrollToPosition(items.lastIndex)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recyclerView = binding.recyclerView
        adapter = FolderPathAdapter { item, _ ->
            // Keep only the folders up to the selected one, then reopen the deepest of them
            val path = (item as? FileItem)?.path ?: ""
            val folderStack = presenter.folderStack
            // Ancestors have shorter paths, so with a stack of /a, /a/b, /a/b/c, tapping /a/b
            // (length 4) keeps /a and /a/b. This relies on the stack holding a single chain of
            // nested folders.
            val remaining = folderStack.filter { it.path.length <= path.length }
            folderStack.clear()
            folderStack.addAll(remaining)
            // Needs at least one folder left after the trim, since last() throws on an empty list.
            presenter.openFolder(folderStack.last().path)
            presenter.refreshFiles()
            presenter.viewState.showFolderPath(folderStack)
            // When only one folder is left, the back button is hidden.
            presenter.viewState.showBackButton(folderStack.size > 1)
        }
        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
    }
}
