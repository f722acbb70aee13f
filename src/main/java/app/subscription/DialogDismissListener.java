/*
 * Dismisses the given AlertDialog when the view it listens on is clicked. The action number picks
 * a switch branch, and every branch, the default included, calls dismiss. So the one-argument
 * constructor's 0 behaves like any other value.
 */
package app.subscription;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public final class DialogDismissListener implements View.OnClickListener {

    public final int action;
    public final AlertDialog dialog;

    public DialogDismissListener(AlertDialog alertDialog, int action) {
        this.action = action;
        this.dialog = alertDialog;
    }

    public DialogDismissListener(AlertDialog alertDialog) {
        this(alertDialog, 0);
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        AlertDialog dialog = this.dialog;
        switch (action) {
            case 0:
                dialog.dismiss();
                return;
            case 1:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
