/*
 * Shows file search results and sends taps on them to players, viewers or menus, acting as the
 * view side of a presenter-driven search screen. Typed text becomes a debounced flow that calls
 * presenter.search. The presenter then switches the searching and notice views and pushes list or
 * grid results back through the SearchView methods. A tapped result is turned into a FileItem and
 * dispatched by extension; audio and video open together with the matching items from
 * presenter.items. Fragment results come in through fragmentListener, and showing a file in the
 * all-files screen sends results and then pops this fragment.
 */
package app.ui

import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.search.menu.SearchMenuFragment
import base.BaseFragment
import base.fragmentListener
import base.sendEmptyResult
import base.sendResult
import by.kirich1409.viewbindingdelegate.viewBinding
import com.example.savefromNew.R
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.*
import app.ui.listeners.ViewClickListener
import messages.openPlayer
import model.FileItem
import moxy.ktx.moxyPresenter
import net.galvivik.helper.databinding.FragmentFilesSearchBinding
import net.galvivik.helper.feature.imageviewer.ImageViewerActivity
import net.galvivik.helper.feature.pdf.PdfViewerActivity
import net.galvivik.helper.files.search.SearchPresenter
import org.koin.android.ext.android.get
import sort.SortDialog
import ui.list.FileListAdapter
import ui.list.GridItemData
import ui.list.ListItemData
import utils.ShareUtils
import utils.fragmentParameters
import utils.hideKeyboard
import java.io.File

class SearchFragment : BaseFragment(R.layout.fragment_files_search), SearchView {
    companion object {
        /**
         * Quiet period after the last change before a query is sent, so quickly typing "abc" gives
         * one search for "abc" rather than three.
         */
        private const val DEBOUNCE_TIME_MILLIS = 1000L
    }
    val binding by viewBinding(FragmentFilesSearchBinding::bind)

    val presenter by moxyPresenter {
        // Resolved from Koin, with this fragment's parameters passed as injection parameters.
        get<SearchPresenter> { fragmentParameters() }
    }

    /**
     * Nullable because it is created in onViewCreated; every other use goes through ?. so calls
     * made before that do nothing.
     */
    private var adapter: FileListAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The callback gets either row type plus a Bundle; the ACTION_SHOW_MENU flag in it decides
        // between opening the file menu and opening the file.
        adapter = FileListAdapter { item: Any, args: Bundle ->
            val selectedItem: FileItem? = when (item) {
                is ListItemData -> FileItem(item.name, item.path, item.extension, item.modified)
                is GridItemData -> FileItem(item.name, item.path, item.extension, item.modified)
                else -> null
            }

            // Items that are neither ListItemData nor GridItemData are ignored.
            if (selectedItem != null) {
                val showMenu = args.getBoolean("ACTION_SHOW_MENU", false)
                val filePath = selectedItem.path
                if (showMenu) {
                    presenter.viewState.showFileMenu(filePath)
                } else {
                    val file = File(filePath)
                    val uri = ShareUtils.getUri(presenter.context, "com.example.savefromNew", file)
                    val fileUri = Uri.fromFile(File(filePath))
                    val extension = selectedItem.extension
                    val currentList = presenter.items
                    // The first matching branch wins, so an extension accepted by isAudio never
                    // reaches the extension list further down.
                    when {
                        ShareUtils.isAudio(extension) -> {
                            // The playlist holds only the audio items of the current results, so
                            // the chosen track opens among its siblings.
                            val audioList = currentList.filterTo(ArrayList<FileItem>()) {
                                ShareUtils.isAudio(it.extension)
                            }
                            presenter.openFromList(selectedItem, audioList)
                        }

                        ShareUtils.isVideo(extension) -> {
                            val videoList = currentList.filterTo(ArrayList<FileItem>()) {
                                ShareUtils.isVideo(it.extension)
                            }
                            presenter.openFromList(selectedItem, videoList)
                        }

                        ShareUtils.isImage(extension) -> {
                            presenter.viewState.openImageViewer(fileUri.toString())
                        }

                        ShareUtils.isPdf(extension) -> {
                            presenter.viewState.openPdfViewer(filePath, selectedItem.name)
                        }

                        // Formats not recognised by isAudio still open in an external app, with an
                        // audio MIME type.
                        extension in listOf("flac", "ape", "wv", "mid", "tta", "tak", "midi") -> {
                            presenter.viewState.openFile(uri,"audio")
                        }
                        else -> {
                            presenter.viewState.openFile(uri,"*")
                        }
                    }
                }
            }
        }
        binding.rvSearch.adapter = adapter
        // Initial layout; showListResults and showGridResults replace it later.
        binding.rvSearch.layoutManager = LinearLayoutManager(binding.rvSearch.context)
        fragmentListener {

            // The sort key is registered, but the listener below has no branch for it.
            requestKeys["request_key_search_sort"] = true

            requestKeys["request_key_search_file_deleted"] = true

            requestKeys["request_key_search_show_file"] = true

            listener = { requestKey: String, bundle: Bundle ->
                if (requestKey == "request_key_search_file_deleted") {
                    // A missing list is treated as empty.
                    val deletedFiles =
                        bundle.getStringArrayList("deleted_files")
                            ?: arrayListOf()
                    val currentList = presenter.items
                    // Removes matching paths in place from presenter.items; for example, 5 items
                    // with 2 deleted paths leave 3.
                    currentList.removeAll(
                        currentList.filterTo(ArrayList<FileItem>()) {
                            it.path in deletedFiles
                        }.toSet()
                    )
                    // With nothing reported as deleted, the query is run again from the search
                    // field text instead of updating the current list.
                    if (deletedFiles.isEmpty()) {
                        presenter.viewState.submitQuery()
                    } else {
                        presenter.updateItems(currentList)
                    }
                    // The stored result under presenter.requestKey is cleared by sending an empty
                    // result for it.
                    presenter.viewState.clearFragmentResult(presenter.requestKey)
                }else if(requestKey == "request_key_search_show_file"){
                    // A missing path becomes an empty string.
                    val resultKeyShowFile = bundle.getString("result_key_show_file") ?: ""
                    presenter.viewState.openFileInAllFiles(resultKeyShowFile)
                }
            }
        }

        binding.toolbar.setOnMenuItemClickListener(SearchMenuItemClickListener(this))
        binding.toolbar.setNavigationOnClickListener(ViewClickListener(this, 27))
    }

    override fun onBackPressed(): Boolean {
        // Returning true tells the caller that the back press was handled.
        parentFragmentManager.popBackStack()
        return true
    }

    override fun initSearch() {
        val searchField = binding.etSearch
        searchField.apply {
            requestFocus()
            onFocusChangeListener = SoftKeyboardFocusListener()
        }
        // Each debounced text value starts a search; collection is tied to the fragment's
        // lifecycleScope and stops when that scope ends.
        createTextChangesOperator(searchField)
            .onEach { inputQuery ->
                presenter.search(inputQuery.toString())
            }.launchIn(lifecycleScope)
    }

    // Emits the current text first, then every change, debounced.
    @OptIn(FlowPreview::class)
    private fun createTextChangesOperator(editText: EditText): Flow<CharSequence?> {
        // The watcher is added when collection starts and removed in awaitClose once the collector
        // is cancelled.
        val queryTextChangeStateFlow = channelFlow<CharSequence?> {
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    // Runs at once on every edit, not debounced; showing the searching view also
                    // empties the adapter.
                    setNoticeVisible(false)
                    setSearchingVisible(true)
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // trySend does not suspend, so it can be called from this UI callback.
                    trySend(s)
                }

                override fun afterTextChanged(s: Editable) {

                }
            }.apply { editText.addTextChangedListener(this) }

            awaitClose {
                editText.removeTextChangedListener(watcher)
            }
        }

        // onStart sends the current text first, so existing text is searched too, though it also
        // waits out the debounce.
        return queryTextChangeStateFlow
            .onStart { emit(editText.text) }
            .debounce(DEBOUNCE_TIME_MILLIS)
    }

    override fun submitQuery() {
        presenter.search(binding.etSearch.text.toString())
    }

    /**
     * The name is not used; only the position reaches openPlayer.
     */
    override fun openPlayer(position: Int, name: String) {
        openPlayer(position)
    }

    override fun setSearchingVisible(visible: Boolean) {
        binding.llSearching.isVisible = visible
        if (visible) {
            // Clears old results so they are not shown while a new search runs.
            adapter?.setItems(emptyList())
        }
    }

    override fun setNoticeVisible(visible: Boolean) {
        binding.tvNotice.isVisible = visible
    }

    override fun hideKeyboard() {
        view?.hideKeyboard()
    }

    override fun showListResults(list: List<ListItemData>) {
        // If there is no context, the layout manager is set to null.
        binding.rvSearch.layoutManager = context?.let {
            LinearLayoutManager(it)
        }
        adapter?.let { adapter ->
            adapter.setItems(list)
            // A full refresh follows setItems.
            adapter.notifyDataSetChanged()
        }
    }

    override fun showGridResults(list: List<GridItemData>) {
        // Two columns.
        binding.rvSearch.layoutManager = GridLayoutManager(context, 2)
        adapter?.let { adapter ->
            adapter.setItems(list)
            adapter.notifyDataSetChanged()
        }
    }

    override fun setDisplayTypeIcon(drawable: Drawable) {
        binding.toolbar.menu.findItem(R.id.action_display_type).icon = drawable
    }

    override fun setSortIcon(drawable: Drawable) {
        binding.toolbar.menu.findItem(R.id.action_sort).icon = drawable
    }
    override fun showSortDialog() {
        SortDialog().show(childFragmentManager, null)
    }

    override fun openImageViewer(uri: String) {
        context?.let { context ->
            startActivity(
                ImageViewerActivity.IntentFactory.createIntent(context, listOf(uri), 0, true)
            )
        }
    }

    override fun showFileMenu(path: String) {
        SearchMenuFragment().apply {
            // The menu gets the file path under argument_item_path.
            arguments = bundleOf("argument_item_path" to path)
        }.show(childFragmentManager, null)
    }

    override fun openFile(uri: Uri, type:String) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            .setDataAndType(uri, "$type/*")
        startActivity(intent)
    }

    override fun openPdfViewer(path: String, name: String) {
        // Only the path is passed; the name parameter is not used.
        val pdfIntent = Intent(activity, PdfViewerActivity::class.java).putExtra("file_path", path)
        startActivity(pdfIntent)
    }

    override fun openFileInAllFiles(path: String) {
        // First an empty result goes under request_key_files_open_all_files, then the path goes
        // under request_key_show_file_all_files, and this fragment is popped.
        sendEmptyResult("request_key_files_open_all_files")
        sendResult(
            bundle = bundleOf(
                "result_key_search_show_file" to path
            ),
            fragment = this,
            requestKey = "request_key_show_file_all_files"
        )
        parentFragmentManager.popBackStack()
    }

    override fun clearFragmentResult(requestKey: String) {
        // Clearing is done by sending an empty result under the given key.
        sendEmptyResult(requestKey)
    }

}
