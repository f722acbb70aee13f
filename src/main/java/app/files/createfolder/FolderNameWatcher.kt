/*
 * Checks the folder name after each edit with the presenter's static name check. It then pushes an
 * error string resource, or null, through the presenter's view state so the dialog shows or clears
 * the error.
 */
package app.files.createfolder

import android.text.Editable
import android.text.TextWatcher
import com.example.savefromNew.R
import net.galvivik.helper.files.children.allfiles.createfolder.CreateNewFolderPresenter

class FolderNameWatcher(private val dialog: CreateNewFolderDialog) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        val presenter = dialog.presenter
        // A null editable is checked as an empty name.
        val name = editable?.toString() ?: ""
        val nameErrorResId = if (CreateNewFolderPresenter.isNameIncorrect(name)) {
            R.string.files_folder_name_incorrect
        } else {
            null
        }
        presenter.viewState.showNameError(nameErrorResId)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // do nothing
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // do nothing
    }
}
