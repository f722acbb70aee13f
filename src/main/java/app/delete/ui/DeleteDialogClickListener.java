package app.delete.ui;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.example.savefromNew.R;

import coroutines.FlowLaunchKt;

import dispatch.CoroutineDispatchers;

import kotlinx.coroutines.flow.f_2;
import kotlinx.coroutines.flow.h0_2;
import kotlinx.coroutines.flow.m0_2;
import kotlinx.coroutines.flow.p_2;

import moxy.PresenterScopeKt;

import net.galvivik.helper.feature.delete.DeleteFilePresenter;

/**
 * Handles a click in the delete dialog: locks the dialog into a "deleting" state, then starts
 * deletion or reports an error.
 */
public final class DeleteDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final Button leftButton;
    public final Button rightButton;
    public final DeleteFileDialog owner;

    public DeleteDialogClickListener(Button leftButton, Button rightButton, AlertDialog dialog, DeleteFileDialog owner) {
        this.dialog = dialog;
        this.leftButton = leftButton;
        this.rightButton = rightButton;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AlertDialog alertDialog = dialog;
        // Made non-cancelable so the dialog cannot be dismissed while deletion is still running.
        alertDialog.setCancelable(false);
        // Either button may be null; whichever exists is hidden so it cannot be pressed again.
        if (leftButton != null) {
            leftButton.setVisibility(View.GONE);
        }
        if (rightButton != null) {
            rightButton.setVisibility(View.GONE);
        }
        alertDialog.setTitle(R.string.files_delete_dialog_deleting);

        DeleteFilePresenter presenter = (DeleteFilePresenter) owner.presenterDelegate.getValue(owner, DeleteFileDialog.delegatedProperties[1]);
        // With no paths there is nothing to delete, so the error is shown and the dialog closed
        // right away.
        if (!presenter.filePaths.isEmpty()) {
            // Builds the deletion flow, moves it to the background dispatcher and runs it in the presenter's scope
            f_2 deleteFlow = FlowLaunchKt.flowOn(new m0_2<>(new DeleteFilesBlock(presenter, null)), CoroutineDispatchers.background);
            p_2 progressFlow = new p_2(new DeletionProgressAction(presenter, null), deleteFlow);
            FlowLaunchKt.launchIn(new h0_2(new DeletionResultAction(presenter, null), progressFlow), PresenterScopeKt.getPresenterScope(presenter));
        } else {
            presenter.getViewState().showDeleteError();
            presenter.getViewState().closeDialog();
        }
    }
}
