/*
 * Dialog that lists folders as move destinations. The presenter pushes rows, toolbar text and
 * layout mode through MoveToView, and row clicks reach presenter.onItemClick. A finished move is
 * sent as fragment results on the parent manager. A folder made in CreateNewFolderDialog comes
 * back on this dialog's child manager and goes to MoveToResultListener.
 */
package brareza

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.files.createfolder.CreateNewFolderDialog
import app.filelist.MoveToAdapter
import by.kirich1409.viewbindingdelegate.viewBinding
import com.example.savefromNew.R
import moxy.MvpAppCompatDialogFragment
import moxy.ktx.moxyPresenter
import net.galvivik.helper.databinding.DialogFileMoveToBinding
import net.galvivik.helper.files.children.allfiles.moveto.MoveToPresenter
import base.FragmentListenerHelper
import utils.fragmentParameters
import org.koin.android.ext.android.get

/**
 * Dialog for picking a destination folder for the given paths. The presenter drives it through
 * MoveToView and sends the result back through fragment results.
 */
class MoveToDialog : MvpAppCompatDialogFragment(), MoveToView {


    /**
     * Binds to requireView(), so use it only between onViewCreated and the destruction of the
     * view.
     */
    val binding by viewBinding { fragment: Fragment ->
        DialogFileMoveToBinding.bind(fragment.requireView())
    }


    /**
     * Koin builds the presenter with parameters from fragmentParameters, given this fragment.
     * moxyPresenter keeps the presenter across configuration changes.
     */
    val presenter by moxyPresenter {
        get<MoveToPresenter>(parameters = { fragmentParameters(this) })
    }


    /**
     * Null until onViewCreated. The safe calls in updateLayout skip the update until then.
     */
    var adapter: MoveToAdapter? = null




    /**
     * With no context, the layout manager is left as it was, and only the adapter's items and
     * notification are updated.
     */
    override fun updateLayout(position: Int, items: List<Any>, isList: Boolean) {
        context?.let {
            // The layout manager is replaced on every call. A span count of 1 gives the grid a
            // single column.
            binding.rvMoveTo.layoutManager = if (isList) LinearLayoutManager(it) else GridLayoutManager(it, 1)
        }

        // setItems only swaps the list; the notify call below does the redraw.
        adapter?.setItems(items)

        adapter?.let {
            // A position of 0 or more means only that row changed. A negative position refreshes
            // every row.
            if (position >= 0) {
                it.notifyItemChanged(position)
                // Scrolls to the row above the changed one, so a position of 3 scrolls to row 2.
                binding.rvMoveTo.scrollToPosition(position - 1)
            } else {
                it.notifyDataSetChanged()
            }
        }
    }

    override fun updateButtonText(@StringRes text: Int) {
        binding.btnMoveHere.setText(text)
    }

    /**
     * Both results go on this dialog's parentFragmentManager, so they reach listeners registered
     * for these keys on that manager.
     */
    override fun sendResultFileMoved(currentPath: String) {
        // Sends two results: a move notice with no data, and the destination path under its own
        // request key.
        FragmentListenerHelper.notifyResult(this, "request_key_file_moved_all_files")
        FragmentListenerHelper.sendResult(
            bundleOf(
                "result_key_download_path" to currentPath
            ),
            this,
            "request_key_download_path_changed"
        )
    }

    /**
     * Shown on childFragmentManager, so the new dialog's parentFragmentManager is this dialog's
     * child manager. That is where fragmentListener registers a key added with addRequestKey.
     */
    override fun showCreateFolderDialog(path: String) {
        CreateNewFolderDialog
            .newInstance(path, "request_key_move_to_folder_created")
            .show(childFragmentManager, null)
    }

    override fun updateToolbar(title: String, subtitle: String) {
        binding.toolbar.run {
            setTitle(title)
            setSubtitle(subtitle)
            // Any menu item toggles the layout. This listener and the navigation handler are set
            // again on each call.
            setOnMenuItemClickListener {
                presenter.changeLayout()
                true
            }
            // The navigation icon and the move-here button share FileMoveClickListener and are
            // told apart by the second argument: 1 here, 0 for the button.
            setNavigationOnClickListener(FileMoveClickListener(this@MoveToDialog, 1))
        }
    }

    override fun showError() {
        // A failed move reports from the move's own thread; the toast needs the main one.
        activity?.runOnUiThread {
            // With no activity attached, no toast is shown.
            Toast.makeText(context, R.string.files_move_error, Toast.LENGTH_SHORT).show()
        }
    }

    override fun exit() {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Full-screen app theme with no dialog title.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.AppTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_file_move_to, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The adapter exists only from here on, so updateLayout calls made earlier update no rows.
        adapter = MoveToAdapter(presenter::onItemClick)

        binding.rvMoveTo.run {
            // Inside run, a bare adapter means the RecyclerView's own property, so the dialog's
            // field needs the qualified name.
            adapter = this@MoveToDialog.adapter
            // Tells the RecyclerView that adapter changes do not change its own size, so it does
            // not re-measure itself for them.
            setHasFixedSize(true)
        }

        // This request key must match the one given to CreateNewFolderDialog in
        // showCreateFolderDialog, or a new folder will not trigger a reload.
        FragmentListenerHelper.fragmentListener(this) {
            addRequestKey("request_key_move_to_folder_created")
            listener = MoveToResultListener(this@MoveToDialog)
        }

        binding.btnMoveHere.setOnClickListener(FileMoveClickListener(this, 0))
        binding.btnNewFolder.setOnClickListener { presenter.onCreateFolderClick() }
    }






    companion object {
        /**
         * Both values go into arguments, so they survive recreation of the dialog.
         */
        fun newInstance(paths: List<String>, isChangeDownloadPath: Boolean): MoveToDialog {
            return MoveToDialog().apply {
                // The paths are copied into an ArrayList so they can be stored in the Bundle.
                arguments = bundleOf(
                    "argument_paths" to ArrayList(paths),
                    "argument_is_change_download_path" to isChangeDownloadPath
                )
            }
        }
    }
}
