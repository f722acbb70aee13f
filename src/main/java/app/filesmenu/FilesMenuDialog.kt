/*
 * Shows a bottom-sheet menu of file actions (share, select, rename, delete, convert, info) for one
 * file. The file's name, path, extension, list position and tab index travel in the arguments that
 * newInstance sets. A Moxy presenter from Koin drives the sheet. Each option view gets a
 * FilesMenuClickListener tagged with its own index. The presenter answers through FilesMenuView
 * calls: it toggles options, opens follow-up dialogs on the parent fragment manager, posts
 * position results under a caller's request key, or closes the sheet.
 */
package app.filesmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.delete.ui.DeleteFileDialog
import app.rename.RenameFileDialog
import base.FragmentListenerHelper
import sharing.ShareDialog
import utils.ActivityUtils
import by.kirich1409.viewbindingdelegate.viewBinding
import com.example.savefromNew.R
import fileinfo.FileInfoDialogFragment
import moxy.MvpBottomSheetDialogFragment
import moxy.ktx.moxyPresenter
import net.galvivik.helper.databinding.DialogAllFilesBinding
import net.galvivik.helper.files.dialogs.menu.FilesMenuPresenter
import org.koin.android.ext.android.get

class FilesMenuDialog : MvpBottomSheetDialogFragment(),
    FilesMenuView {

    /**
     * Binds to the view that onCreateView returns, so the inflated layout must be dialog_all_files
     * to match DialogAllFilesBinding.
     */
    private val binding by viewBinding(DialogAllFilesBinding::bind)

    /**
     * Moxy creates the presenter once and keeps it across view recreation; Koin builds it from
     * parameters that ActivityUtils.argumentsParameters derives from this fragment when the
     * presenter is first created.
     */
    val presenter by moxyPresenter {
        get<FilesMenuPresenter> { ActivityUtils.argumentsParameters(this) }
    }

    override fun getTheme(): Int {
        return R.style.AppBottomSheetTransparentDialogTheme
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return layoutInflater.inflate(R.layout.dialog_all_files, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Each listener gets this fragment and a fixed index, from 0 for share to 5 for info, so
        // reordering these numbers changes which index a tap passes on.
        binding.tvShare.setOnClickListener(FilesMenuClickListener(this, 0))
        binding.tvSelect.setOnClickListener(FilesMenuClickListener(this, 1))
        binding.tvRename.setOnClickListener(FilesMenuClickListener(this, 2))
        binding.tvDelete.setOnClickListener(FilesMenuClickListener(this, 3))
        binding.tvConvert.setOnClickListener(FilesMenuClickListener(this, 4))
        binding.tvInfo.setOnClickListener(FilesMenuClickListener(this, 5))
    }

    override fun setConvertVisible(isVisible: Boolean) {
        // Driven by an AddToEndSingle command, so the last value chosen by the presenter is
        // applied again when the view is recreated.
        binding.tvConvert.isVisible = isVisible
    }

    override fun hideShareOption() {
        binding.tvShare.isVisible = false
    }

    override fun showFileInfo(
        extension: String,
        path: String,
        createdDate: String,
        weight: String,
        duration: String,
        size: String,
        image: Int
    ) {
        // Puts the info values in a separate bundle under argument_* keys and shows the dialog on
        // the parent fragment manager, so it is not a child of this sheet and stays open after
        // dismissMenu.
        FileInfoDialogFragment().apply {
            arguments = bundleOf(
                "argument_extension" to extension,
                "argument_path" to path,
                "argument_date" to createdDate,
                "argument_weight" to weight,
                "argument_duration" to duration,
                "argument_size" to size,
                "argument_image" to image
            )
        }.show(parentFragmentManager, null)
    }

    override fun showFolderPicker(requestKey: String, paths: List<String>) {
        ShareDialog.newInstance(
            requestKey,
            paths
        ).show(parentFragmentManager, null)
    }

    override fun showRenameDialog(
        position: Int,
        oldName: String,
        path: String,
        requestKey: String
    ) {
        // Passes the position and request key along with the old name and path; like the other
        // follow-up dialogs, it is shown on the parent manager rather than as a child of this
        // sheet.
        RenameFileDialog().apply {
            arguments = bundleOf(
                "argument_file_name" to oldName,
                "argument_file_path" to path,
                "argument_position" to position,
                "argument_request_key" to requestKey
            )
        }.show(parentFragmentManager, null)
    }

    override fun sendPositionResult(position: Int, requestKey: String) {
        // Posts the position under bundle_key_position to whatever listens on requestKey.
        // notifyPosition builds the same bundle, so a listener can tell the two calls apart only
        // by the key it registered.
        val bundle = bundleOf("bundle_key_position" to position)
        FragmentListenerHelper.setResult(
            bundle,
            this,
            requestKey
        )
    }

    override fun showDeleteDialog(requestKey: String, paths: List<String>) {
        DeleteFileDialog.newInstance(
            requestKey,
            paths
        ).show(parentFragmentManager, null)
    }

    override fun notifyPosition(position: Int, requestKey: String) {
        val bundle = bundleOf("bundle_key_position" to position)
        FragmentListenerHelper.setResult(
            bundle,
            this,
            requestKey
        )
    }

    override fun dismissMenu() {
        dismiss()
    }

    companion object {

        /**
         * Stores the file details as arguments before the presenter is created; argument_path and
         * argument_extension use the same key names as the info dialog's arguments, but the two
         * bundles are separate.
         */
        fun newInstance(
            name: String,
            path: String,
            extension: String,
            position: Int,
            tabIndex: Int
        ) = FilesMenuDialog().apply {
            arguments = bundleOf(
                "argument_name" to name,
                "argument_path" to path,
                "argument_extension" to extension,
                "argument_position" to position,
                "argument_tab_index" to tabIndex
            )
        }
    }

}
