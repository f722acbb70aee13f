/*
 * Shows a bottom-sheet menu for a search result, with rows for share, show in files and delete,
 * driven by a Moxy presenter resolved from Koin. Row clicks go through SearchMenuClickListener to
 * the presenter. The presenter calls back through SearchMenuView to open the delete or share
 * dialog on the parent fragment manager, post the file path as a fragment result, or dismiss the
 * sheet.
 */
package app.search.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.viewbinding.ViewBindings
import by.kirich1409.viewbindingdelegate.viewBinding
import com.example.savefromNew.R
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.getKoin
import net.galvivik.helper.files.search.menu.SearchMenuPresenter
import sharing.ShareDialog
import uf.DialogSearchBinding
import app.delete.ui.DeleteFileDialog

class SearchMenuFragment : MvpBottomSheetDialogFragment(), SearchMenuView {
    private val binding: DialogSearchBinding by viewBinding { fragment: Fragment ->
        val view = fragment.requireView()
        // The variable id always holds the view being checked, in the order delete, share, show in
        // files. So if tv_share is missing, the exception names tv_share.
        var id = R.id.tv_delete
        val tvDelete = ViewBindings.findChildViewById<TextView>(view, R.id.tv_delete)
        if (tvDelete != null) {
            id = R.id.tv_share
            val tvShare = ViewBindings.findChildViewById<TextView>(view, R.id.tv_share)
            if (tvShare != null) {
                id = R.id.tv_show_in_files
                val tvShowInFiles = ViewBindings.findChildViewById<TextView>(view, R.id.tv_show_in_files)
                if (tvShowInFiles != null) {
                    return@viewBinding DialogSearchBinding(view as LinearLayout, tvDelete, tvShare, tvShowInFiles)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    val presenter: SearchMenuPresenter by moxyPresenter {
        // The presenter's parameters come from fragmentParameters for this fragment, and
        // moxyPresenter keeps the presenter across configuration changes.
        getKoin().get<SearchMenuPresenter>(parameters = SearchMenuPresenterProvider(this))
    }

    override fun showDeleteDialog(requestKey: String, paths: List<*>) {
        // Paths arrive untyped, so each one is turned into a string before the dialog receives it.
        DeleteFileDialog.newInstance(requestKey, paths.map { it.toString() }).show(parentFragmentManager, null)
    }

    override fun showShareDialog(paths: List<String>) {
        ShareDialog.newInstance("request_key_share", paths).show(parentFragmentManager, null)
    }

    override fun close() {
        dismiss()
    }

    override fun showFile(path: String) {
        // Listeners for this request key on the parent fragment manager receive the path under
        // result_key_show_file.
        setFragmentResult("request_key_search_show_file", bundleOf("result_key_show_file" to path))
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetTransparentDialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return layoutInflater.inflate(R.layout.dialog_search, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Listeners are set here because the binding calls requireView, which only has a view
        // after onCreateView.
        binding.tvShare.setOnClickListener(SearchMenuClickListener(this, 0))
        binding.tvShowInFiles.setOnClickListener(SearchMenuClickListener(this, 1))
        binding.tvDelete.setOnClickListener(SearchMenuClickListener(this, 2))
    }

    companion object
}
