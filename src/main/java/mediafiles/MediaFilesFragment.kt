/*
 * Base for a media tab that shows one recycler list built from a downloads section and a files
 * section joined in a ConcatAdapter. It renders what a presenter pushes through the MediaFilesView
 * calls. Subclasses supply the presenter and the files adapter, and both adapters send row clicks
 * to presenter.onItemClick. Header adapters are inserted into the concat list only while downloads
 * exist. The adapter fields are filled in onViewCreated, so update calls made before that do
 * nothing to the adapters because of the null-safe calls.
 */
package mediafiles

import adapters.DownloadsAdapter
import adapters.HeaderAdapter
import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import base.FragmentListenerHelper
import by.kirich1409.viewbindingdelegate.viewBinding
import com.example.savefromNew.R
import databinding.FragmentMediaFilesBinding
import app.delete.ui.DeleteFileDialog
import app.model.download.DownloadStatus
import app.bravaren.DownloadMenuDialog
import app.filesmenu.FilesMenuDialog
import app.layout.LayoutType
import app.ui.listeners.ViewClickListener
import net.galvivik.helper.files.common.BaseMediaPresenter
import base.BaseAdapter
import sharing.ShareDialog
import toolbar.ToolbarData

abstract class MediaFilesFragment
    : MvpFragment(R.layout.fragment_media_files), MediaFilesView {

    // Must be usable by the time onViewCreated runs, since its onItemClick is handed to both
    // adapters there and its selection mode drives back handling.
    abstract val presenter: BaseMediaPresenter

    /** The presenter as the media tab base sees it. */
    open fun getMediaPresenter(): BaseMediaPresenter = presenter

    /** Receives a row's item and the click's details ("click_action", "item_position"). */
    fun interface DownloadItemClickRef : (Any, Bundle) -> Unit

    // Bound to the fragment's current view, so it is only valid between view creation and
    // destruction.
    val binding by viewBinding(FragmentMediaFilesBinding::bind)

    // headers take both columns, see MediaSpanSizeLookup
    private val gridLayoutManager : GridLayoutManager by lazy {
        GridLayoutManager(context, 2).apply {
            // The lookup reads concatAdapter on each call, so until onViewCreated sets it every
            // row gets a single column.
            spanSizeLookup = MediaSpanSizeLookup(this@MediaFilesFragment)
        }
    }
    // Created on first access. If context is null at that moment, the cached value stays null and
    // the linear layout gets no manager.
    private val linearLayoutManager : LinearLayoutManager? by lazy{ context?.let{ LinearLayoutManager(it)} }

    var filesAdapter: BaseAdapter? = null
    var downloadsAdapter: DownloadsAdapter? = null
    var downloadHeader: HeaderAdapter? = null
    var filesHeader: HeaderAdapter? = null
    // Public so MediaSpanSizeLookup can find which wrapped adapter owns a grid position.
    var concatAdapter: ConcatAdapter? = null

    // Called once per created view. The result becomes the files section, placed after the
    // downloads section in the concat list.
    abstract fun createFilesAdapter(onItemClick: DownloadItemClickRef): BaseAdapter

    // The position indexes the files adapter's own items, not the whole concat list. The item is
    // replaced in place and only that row is redrawn.
    override fun updateItem(position: Int, item: Any) {
        filesAdapter?.let {
            it.items[position] = item
            it.notifyItemChanged(position)
        }
    }

    override fun setTitleRes(@StringRes title: Int) {
        binding.tvEmptyTitle.setText(title)
    }

    override fun setEmptyVisible(isEmpty: Boolean) {
        binding.clEmptyData.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    // The dialog receives the id and the status's code, not the status object, under these
    // argument keys.
    override fun showFileStatusDialog(id: Long, status: DownloadStatus) {
        DownloadMenuDialog()
            .apply {
                arguments =
                    bundleOf("argument_id" to id, "argument_status" to status.code)
            }
            .show(childFragmentManager, null)
    }

    override fun updateHeaders(
        downloadHeader: List<Any>,
        filesHeader: List<Any>
    ) {
        // Only row 0 of each header is redrawn, so each header is expected to render as a single
        // row.
        this.downloadHeader?.setItems(downloadHeader)
        this.downloadHeader?.notifyItemChanged(0)
        this.filesHeader?.setItems(filesHeader)
        this.filesHeader?.notifyItemChanged(0)
    }

    override fun showPathsDialog(requestKey: String, paths: List<String>) {
        ShareDialog.newInstance(requestKey, paths).show(childFragmentManager, null)
    }

    override fun showSelectionDialog(requestKey: String, paths: List<String>) {
        DeleteFileDialog.newInstance(requestKey, paths).show(childFragmentManager, null)
    }

    override fun showFileInfoDialog(
        name: String,
        path: String,
        extension: String,
        position: Int,
        span: Int
    ) {
        FilesMenuDialog.newInstance(name, path, extension, position, span)
            .show(childFragmentManager, null)
    }

    // The same two cached manager instances are reused on every switch, so the grid keeps its span
    // lookup.
    override fun setLayoutType(layoutType: LayoutType) {
        binding.rvVideo.layoutManager = if (layoutType == LayoutType.LINEAR) {
            linearLayoutManager
        } else {
            gridLayoutManager
        }
    }

    // Returns true to consume the back press when it only ended selection mode. Returns false so
    // the caller handles it otherwise.
    override fun handleBackPressed(): Boolean {
        return if (presenter.selectionMode.isSelection()) {
            presenter.disableSelectMode()
            true
        } else {
            false
        }
    }

    override fun updateItems(
        fileItems: List<Any>,
        downloadItems: List<Any>
    ) {
        val recyclerView = binding.rvVideo
        // keeps the scroll position while the adapters change
        val layoutState = recyclerView.layoutManager?.onSaveInstanceState()
        // Lists are submitted before the headers change, and the scroll state saved above is
        // restored only after both steps.
        downloadsAdapter?.submitList(downloadItems)
        filesAdapter?.submitList(fileItems)

        // With no downloads, both section headers disappear, leaving bare file rows. ConcatAdapter
        // ignores removal of an adapter it does not hold.
        if(downloadItems.isEmpty()){
            downloadHeader?.let { concatAdapter?.removeAdapter(it) }
            filesHeader?.let { concatAdapter?.removeAdapter(it) }
        }else{
            // The index 2 counts the downloads header just added, giving the order downloads
            // header, downloads, files header, files. ConcatAdapter refuses an adapter it already
            // holds, so repeated calls do not duplicate headers.
            downloadHeader?.let { concatAdapter?.addAdapter(0, it) }
            filesHeader?.let { concatAdapter?.addAdapter(2, it) }
        }
        if (layoutState != null) {
            recyclerView.layoutManager?.onRestoreInstanceState(layoutState)
        }
    }

    // Results come from the dialogs this tab shows (child manager) and from the files screen
    // (parent manager), each on its own key.
    override fun observeResults(keys: Set<String>, listener: (String, Bundle) -> Unit) {
        // Registering a key again replaces its earlier listener on that manager, and each
        // registration ends with this fragment's lifecycle.
        keys.forEach { key ->
            childFragmentManager.setFragmentResultListener(key, this, listener)
            parentFragmentManager.setFragmentResultListener(key, this, listener)
        }
    }

    override fun showToolbar(state: ToolbarData) {
        // The bundle key and the request key must match what the receiving screen listens for.
        FragmentListenerHelper.sendResult(
            bundleOf("bundle_key_file_toolbar_data" to state),
            this,
            "request_key_files_change_toolbar"
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Fresh adapters are made for every new view. The concat list starts without headers, and
        // updateItems adds them.
        downloadHeader = HeaderAdapter()
        val downloadsAdapter = DownloadsAdapter(presenter::onItemClick)
        this.downloadsAdapter = downloadsAdapter
        filesHeader = HeaderAdapter()
        val filesAdapter = createFilesAdapter(presenter::onItemClick)
        this.filesAdapter = filesAdapter
        concatAdapter = ConcatAdapter(downloadsAdapter, filesAdapter)
        val recyclerView = binding.rvVideo
        recyclerView.adapter = concatAdapter
        // With no item animator, in-place updates such as updateItem redraw without change
        // animations.
        recyclerView.itemAnimator = null
        // 25 selects the shared click handler's action for this button
        binding.btnDownload.setOnClickListener(ViewClickListener(this, 25))
    }

    // The layout managers outlive the view; let go of the old recycler so the next view takes them.
    override fun onDestroyView() {
        binding.rvVideo.layoutManager = null
        super.onDestroyView()
    }
}
