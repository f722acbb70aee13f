/*
 * Shows a confirmation dialog for deleting file paths and forwards user actions to a Moxy
 * presenter that Koin builds from parameters taken from this fragment. newInstance stores the
 * paths and a request key in the arguments. The presenter then calls back through the view methods
 * to show the name, toggle the progress indicator, report errors, return the deleted paths and
 * dismiss. Button listeners are attached in the show listener: DeleteDialogClickListener handles
 * the positive click, and the cancel click goes to the presenter.
 */
package app.delete.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import base.sendResult as replyWithResult
import utils.fragmentParameters
import by.kirich1409.viewbindingdelegate.viewBinding
import com.example.savefromNew.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import moxy.MvpAppCompatDialogFragment
import moxy.ktx.moxyPresenter
import net.galvivik.helper.feature.delete.DeleteFilePresenter
import com.example.savefromNew.databinding.DialogDeleteBinding
import org.koin.android.ext.android.get

class DeleteFileDialog : MvpAppCompatDialogFragment(), DeleteFileView {

    // The binding is looked up inside the dialog window, so it is only usable after onCreateDialog.
    private val binding by viewBinding(DialogDeleteBinding::bind, R.id.root)

    /**
     * moxyPresenter keeps one presenter for this fragment across recreation, so the Koin lookup
     * runs only when no stored presenter exists.
     */
    val presenter by moxyPresenter {
        get<DeleteFilePresenter> { fragmentParameters(this@DeleteFileDialog) }
    }

    override fun showFileName(fileName: String) {
        binding.tvName.text = fileName
    }

    override fun sendDeletedFiles(requestKey: String, deletedFiles: List<String>) {
        // The receiver finds the path list under the "deleted_files" key of the result bundle sent
        // for requestKey.
        replyWithResult(bundleOf("deleted_files" to deletedFiles), this, requestKey)
    }

    override fun closeDialog() {
        dismiss()
    }

    override fun showDeleteError() {
        Toast.makeText(requireContext(), R.string.files_delete_dialog_error, Toast.LENGTH_SHORT).show()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.files_delete_dialog_title)
            .setView(R.layout.dialog_delete)
            .setPositiveButton(R.string.app_ok, null)
            .setNegativeButton(R.string.app_cancel, null)
            .create()
            .apply {
                // The buttons only exist once the dialog is shown.
                setOnShowListener {
                    // Replacing the buttons' own click listeners bypasses the builder's handler,
                    // so a press no longer auto-dismisses the dialog and closing is left to
                    // closeDialog.
                    val positiveButton = getButton(DialogInterface.BUTTON_POSITIVE)
                    val negativeButton = getButton(DialogInterface.BUTTON_NEGATIVE)
                    positiveButton?.setOnClickListener(
                        DeleteDialogClickListener(positiveButton, negativeButton, this, this@DeleteFileDialog)
                    )
                    negativeButton?.setOnClickListener {
                        presenter.onCancelClick()
                    }
                }
            }
    }

    override fun setDeleting(deleting: Boolean) {
        binding.tvName.isVisible = !deleting
        binding.piDeleting.isVisible = deleting
    }

    companion object {
        fun newInstance(
            requestKey: String,
            paths: List<String>,
        ): DeleteFileDialog {
            val dialog = DeleteFileDialog()
            dialog.arguments = bundleOf(
                "argument_file_path" to ArrayList(paths),
                "argument_request_key" to requestKey,
            )
            return dialog
        }
    }
}
