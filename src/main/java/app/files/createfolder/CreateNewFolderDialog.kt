/*
 * Shows a Material alert with one text field for a new folder name and hands the input to a Moxy
 * presenter, which calls back through the view state. A text watcher checks the name on each edit.
 * OK sends the text to the presenter and Cancel asks it to cancel. Results go back through a
 * fragment-result helper under the request key given at creation.
 */
package app.files.createfolder

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.StringRes
import com.example.savefromNew.R
import com.google.android.material.textfield.TextInputLayout
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBindings
import base.FragmentListenerHelper
import com.example.savefromNew.databinding.CreateFolderBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import moxy.MvpAppCompatDialogFragment
import moxy.ktx.moxyPresenter
import net.galvivik.helper.files.children.allfiles.createfolder.CreateNewFolderPresenter
import org.koin.android.ext.android.getKoin
import utils.ActivityUtils

class CreateNewFolderDialog : MvpAppCompatDialogFragment(), CreateNewFolderView {

    /**
     * Moxy builds the presenter lazily from Koin with parameters made from this dialog. The text
     * watcher reads this property.
     */
    val presenter by moxyPresenter<CreateNewFolderPresenter> {
        getKoin().get(parameters = DialogParametersProvider(this))
    }

    private var binding: CreateFolderBinding? = null

    companion object {
        /**
         * The path and request key travel as fragment arguments, so they survive recreation.
         */
        fun newInstance(path: String, requestKey: String): CreateNewFolderDialog {
            return CreateNewFolderDialog().apply {
                arguments = bundleOf(
                    "argument_file_path" to path,
                    "argument_request_key" to requestKey
                )
            }
        }
    }

    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val rootView = LayoutInflater.from(context).inflate(R.layout.dialog_create_new_folder, null, false)
        // The binding is assembled by hand. If the layout lacks the name field, it fails at once
        // with that view's resource name in the message. The root must also be a FrameLayout, or
        // the cast throws.
        val tilName = ViewBindings.findChildViewById<TextInputLayout>(rootView, R.id.til_name)
        if (tilName == null) {
            val resourceName = rootView.resources.getResourceName(R.id.til_name)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        binding = CreateFolderBinding(rootView as FrameLayout, tilName)
        tilName.editText?.addTextChangedListener(FolderNameWatcher(this))
        val alertDialog = MaterialAlertDialogBuilder(requireContext()).run {
            setTitle(R.string.files_create_new_folder)
            setView(binding?.root)
            // The null listeners here are replaced by click handlers once the dialog is shown, so
            // OK and Cancel do not close the dialog themselves. The presenter decides when it
            // closes.
            setPositiveButton(R.string.app_ok, null)
            setNegativeButton(R.string.app_cancel, null)
            create()
        }
        // The buttons exist only once the dialog is shown.
        alertDialog.setOnShowListener { alertDialog.getButton(BUTTON_POSITIVE)?.setOnClickListener {
            // If the field or the binding is gone, an empty string is sent.
            presenter.createFolder(binding?.tilName?.editText?.text?.toString() ?: "")
        }
        alertDialog.getButton(BUTTON_NEGATIVE)?.setOnClickListener {
            presenter.cancel()
        } }
        return alertDialog
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the binding turns later view-state calls into no-ops through the nullable
        // access.
        binding = null
    }

    override fun sendResult(newPath: String, requestKey: String) {
        val resultBundle = bundleOf(
            "result_key_path" to newPath
        )
        FragmentListenerHelper.setResult(resultBundle, this, requestKey)
    }

    override fun showNameError(@StringRes nameErrorResId: Int?) {
        // Null clears the error, and a resource ID is shown as its string.
        binding?.tilName?.error = nameErrorResId?.let(::getString)
    }

    override fun clearAndDismiss() {
        // The keyboard is hidden while the field still exists, and then the dialog is closed.
        binding?.tilName?.editText?.let { ActivityUtils.hideKeyboard(it) }
        dismiss()
    }
}
