/*
 * Shows one tab's file rows and turns the presenter's FilesView calls into screen changes. The
 * view binding exists only between onViewCreated and onDestroyView. The rowsAdapter lives as long
 * as the fragment and keeps its items across view recreation. Row taps, long presses and menu taps
 * arrive from FileRowsAdapter as positions and are checked against presenter.files before use.
 * Dialog results, the long-press signal and toolbar changes travel as fragment results on
 * parentFragmentManager under string keys, and setResultListeners registers the presenter's
 * listener for its keys.
 */
package allfiles

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.delete.ui.DeleteFileDialog
import app.files.createfolder.CreateNewFolderDialog
import app.filesmenu.FilesMenuDialog
import app.ui.listeners.ViewClickListener
import brareza.MoveToDialog
import com.example.savefromNew.R
import com.example.savefromNew.databinding.FragmentBaseFilesBinding
import model.FileItem
import moxy.MvpAppCompatFragment
import net.galvivik.helper.files.children.allfiles.BaseFilesPresenter
import sh.EmptyStateData
import sharing.ShareDialog
import toolbar.ToolbarData
import java.io.File

/**
 * A file list tab of the files screen (all files, documents, downloads): rows in the stored
 * layout, select mode, empty state, and the dialogs its presenter asks for.
 */
abstract class BaseFilesFragment : MvpAppCompatFragment(R.layout.fragment_base_files), FilesView {

    /**
     * Subclasses supply the presenter; the file list, select mode, tab index and request keys are
     * all read from it.
     */
    abstract val presenter: BaseFilesPresenter

    private var viewBinding: FragmentBaseFilesBinding? = null
    /**
     * Throws NullPointerException if read before onViewCreated or after onDestroyView.
     */
    protected val binding get() = viewBinding!!

    private val rowsAdapter = FileRowsAdapter(::onRowClick, ::onRowLongClick, ::onRowMenuClick)

    /** True when the tab handled a back press itself. */
    open fun handleBackPressed(): Boolean = false

    open fun getAdapter(): RecyclerView.Adapter<*>? = rowsAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding = FragmentBaseFilesBinding.bind(view)
        binding.rvFiles.adapter = rowsAdapter
        // Only sets a linear manager if the layout gave none; showGridLayout and showLinearLayout
        // replace it later.
        if (binding.rvFiles.layoutManager == null) binding.rvFiles.layoutManager = LinearLayoutManager(view.context)
        binding.ibBack.setOnClickListener { presenter.onBackPressed() }
        // The empty state's Download button opens the browser.
        binding.btnDownload.setOnClickListener(ViewClickListener(this, 23))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the old view tree, and any later binding access fails
        // rather than touching a dead view.
        viewBinding = null
    }

    private fun onRowClick(position: Int) {
        // bindingAdapterPosition is -1 for a row being removed, and presenter.files can shrink
        // before the list redraws. For example, with three files, positions -1 and 3 are ignored.
        if (position !in presenter.files.indices) return
        // In select mode a tap goes to selectItems with the position instead of opening the file
        // by its path.
        if (presenter.selectMode) presenter.selectItems(position) else presenter.openFile(presenter.files[position].path)
    }

    private fun onRowLongClick(position: Int) {
        // A long press does not enter select mode here; it posts the position under this tab's key
        // for the listener registered on it.
        parentFragmentManager.setFragmentResult(
            presenter.getRequestKey("request_key_enable_select_mode_"),
            bundleOf("bundle_key_position" to position)
        )
    }

    /** The item menu of the row's file; its results come on this tab's keys. */
    private fun onRowMenuClick(position: Int) {
        val file = presenter.files.getOrNull(position) ?: return
        FilesMenuDialog.newInstance(file.name, file.path, file.extension, position, presenter.tabIndex)
            .show(parentFragmentManager, null)
    }

    override fun openUri(uri: Uri, type: String) {
        // The read grant lets the app picked in the chooser open a content Uri it could not read
        // on its own.
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The chooser title is the last segment of the Uri's path, and it is empty when the Uri
        // has no path.
        startActivity(Intent.createChooser(intent, File(uri.path.orEmpty()).name))
    }

    override fun scrollTo(position: Int) = binding.rvFiles.scrollToPosition(position)

    override fun setLoading(isLoading: Boolean) {
        binding.pbLoading.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun showDetails(name: String, path: String, size: String, first: Int, second: Int) {
    }

    override fun showGridLayout() {
        // Three columns. The row layout comes from the item class in FileRowsAdapter, not from
        // this manager.
        binding.rvFiles.layoutManager = GridLayoutManager(requireContext(), 3)
    }

    override fun showLinearLayout() {
        binding.rvFiles.layoutManager = LinearLayoutManager(requireContext())
    }

    override fun showFile(position: Int, path: String) = scrollTo(position)

    override fun showFolderPath(items: List<FileItem>) {
    }

    /** Opens the share dialog for the files; it answers under [listenerKey]. */
    override fun showShareDialog(listenerKey: String, files: List<*>) {
        // Only String elements are passed on; for example listOf("/a", 3) becomes listOf("/a").
        ShareDialog.newInstance(listenerKey, files.filterIsInstance<String>()).show(parentFragmentManager, null)
    }

    override fun showEmptyState(data: EmptyStateData) = with(binding) {
        // The texts below are set even when the empty state is hidden.
        llEmpty.visibility = if (data.isEmpty) View.VISIBLE else View.GONE
        tvEmptyTitle.setText(data.emptyTitleId)
        tvEmptyDescription.setText(data.emptyDescriptionId)
    }

    /** Opens the create-folder dialog for the folder [folderPath]; its result comes under [requestKey]. */
    override fun showCreateFolderDialog(folderPath: String, requestKey: String) {
        CreateNewFolderDialog.newInstance(folderPath, requestKey).show(parentFragmentManager, null)
    }

    override fun showMessage(title: String, message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    override fun setResultListeners(requestKeys: Set<String>, listener: (String, Bundle) -> Unit) {
        // Bound to viewLifecycleOwner, a listener ends with the view and only receives results
        // while the view is at least started. Setting a key again replaces its earlier listener.
        requestKeys.forEach { key -> parentFragmentManager.setFragmentResultListener(key, viewLifecycleOwner, listener) }
    }

    /** The move-to folder chooser for the selected paths; it reports the move on this tab's manager. */
    override fun showMoveToDialog(paths: List<String>) {
        MoveToDialog.newInstance(paths, false).show(parentFragmentManager, null)
    }

    override fun showItems(position: Int, items: List<*>, isSelectionMode: Boolean) {
        // The whole list is swapped and redrawn at once; selection marks come from the items
        // themselves.
        rowsAdapter.items.clear()
        rowsAdapter.items.addAll(items)
        rowsAdapter.notifyDataSetChanged()
    }

    /** Opens the delete dialog; the deleted paths come back under [listenerKey]. */
    override fun showDeleteDialog(listenerKey: String, files: List<*>) {
        DeleteFileDialog.newInstance(listenerKey, files.filterIsInstance<String>()).show(parentFragmentManager, null)
    }

    override fun showItem(position: Int, item: Any?, isSelectionMode: Boolean) {
        // An out-of-range position turns the whole list into this one item: with three rows,
        // showItem(5, x) leaves a single row x.
        if (position !in rowsAdapter.items.indices) return showItems(position, listOf(item), isSelectionMode)
        rowsAdapter.items[position] = item
        rowsAdapter.notifyItemChanged(position)
    }

    /** Hands the toolbar of this tab to the files screen. */
    override fun showToolbar(data: ToolbarData) {
        // bundleOf accepts only types a Bundle can hold, so ToolbarData must be Parcelable or
        // Serializable, or this throws IllegalArgumentException.
        parentFragmentManager.setFragmentResult(
            "request_key_files_change_toolbar",
            bundleOf("bundle_key_file_toolbar_data" to data)
        )
    }

    override fun setSelectAll(isSelected: Boolean) {
    }

    override fun showBackButton(isVisible: Boolean) {
        binding.ibBack.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
