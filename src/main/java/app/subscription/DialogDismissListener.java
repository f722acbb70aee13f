package app.subscription;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {

    public final int action;
    public final androidx.appcompat.app.b_2 dialog;

    public DialogDismissListener(androidx.appcompat.app.b_2 alertDialog, int action) {
        this.action = action;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        c.n_2 dialog = this.dialog;
        // Every action value dismisses the same dialog. The index does not change behaviour; it
        // only tells listener instances apart.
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
