/*
 * On OK, renames the file within its own folder with the old extension put back, reports the move
 * to ShareUtils, then sends the result before dismissing.
 */
package app.rename

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import base.FragmentListenerHelper
import com.example.savefromNew.R
import com.google.android.material.textfield.TextInputLayout
import net.galvivik.helper.files.children.allfiles.createfolder.CreateNewFolderPresenter
import utils.ShareUtils
import java.io.File

/**
 * Renames a file on the disk, keeping its extension: the name is checked like a new folder's, and
 * on success the new name and the list position go back on the request key.
 */
class RenameFileDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val file = File(args.getString("argument_file_path").orEmpty())
        // Directories keep no extension, so their whole name is edited; for "clip.mp4" the
        // extension is "mp4" and the field shows "clip".
        val extension = if (file.isDirectory) "" else file.extension
        val input = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_rename, null)
        val layout = input.requireViewById<TextInputLayout>(R.id.til_rename)
        val oldName = args.getString("argument_file_name").orEmpty()
        // Only on first creation, so a recreated dialog does not overwrite the field with the old
        // name.
        if (savedInstanceState == null) {
            layout.editText?.setText(if (extension.isEmpty()) oldName else oldName.removeSuffix(".$extension"))
        }
        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.files_menu_rename)
            .setView(input)
            .setPositiveButton(R.string.app_ok, null)
            .setNegativeButton(R.string.app_cancel, null)
            .create()
        // The OK button exists once the dialog is shown; a refused name keeps the dialog open.
        dialog.setOnShowListener {
            // Replacing the button's click listener skips the automatic dismiss an AlertDialog
            // button does, so only dismiss() below closes the dialog.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val name = layout.editText?.text?.toString().orEmpty().trim()
                val target = File(file.parentFile, if (extension.isEmpty()) name else "$name.$extension")
                // The checks short-circuit: renameTo runs only for a valid name whose target is
                // absent, and a false return from it is refused too.
                if (CreateNewFolderPresenter.isNameIncorrect(name) || target.exists() || !file.renameTo(target)) {
                    // An invalid name gets the folder-name message; an existing target or a failed
                    // rename gets the rename error.
                    layout.error = getString(if (CreateNewFolderPresenter.isNameIncorrect(name)) R.string.files_folder_name_incorrect else R.string.files_rename_error)
                    return@setOnClickListener
                }
                ShareUtils.updateMovedFile(requireContext(), file.path, target)
                // Sends the typed name without the extension: renaming "clip.mp4" to "trip" gives
                // a file "trip.mp4" but a result of "trip".
                FragmentListenerHelper.sendResult(
                    bundleOf("result_key_rename" to name, "argument_position" to args.getInt("argument_position")),
                    this,
                    args.getString("argument_request_key").orEmpty()
                )
                dismiss()
            }
        }
        return dialog
    }
}
