/*
 * Handles a click in the delete dialog. It blocks the user from dismissing the dialog, hides both
 * action buttons and retitles the dialog to a deleting message. It then asks the owner's presenter
 * to delete the stored file paths. If the presenter holds no paths, it shows an error and closes
 * the dialog through the presenter's view state instead.
 */
package app.delete.ui;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.example.savefromNew.R;

import net.galvivik.helper.feature.delete.DeleteFilePresenter;

public final class DeleteDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Button positiveButton;
    public final Button negativeButton;
    public final DeleteFileDialog owner;

    public DeleteDialogClickListener(Button positiveButton, Button negativeButton, AlertDialog dialog, DeleteFileDialog owner) {
        this.dialog = dialog;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AlertDialog alertDialog = dialog;
        // Set before any other step so the dialog cannot be cancelled by the user while deletion
        // runs.
        alertDialog.setCancelable(false);
        // Either button may be null; each is hidden only when present.
        if (positiveButton != null) {
            positiveButton.setVisibility(View.GONE);
        }
        if (negativeButton != null) {
            negativeButton.setVisibility(View.GONE);
        }
        alertDialog.setTitle(R.string.files_delete_dialog_deleting);

        DeleteFilePresenter presenter = owner.getPresenter();
        // An empty path list means there is nothing to delete, so the else branch ends the flow at
        // once.
        if (!presenter.getFilePaths().isEmpty()) {
            // Deletes in the background within the presenter's scope
            presenter.deleteFiles();
        } else {
            // Error first, then close, so the error command is queued before the dialog goes away.
            presenter.getViewState().showDeleteError();
            presenter.getViewState().closeDialog();
        }
    }
}
