/*
 * Makes a dialog open as a fully expanded bottom sheet: when the dialog is shown, its sheet
 * container is looked up by id in the stored dialog and the sheet's behavior state is set to
 * expanded.
 */
package playermenu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.example.savefromNew.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final Dialog dialog;

    public DialogShowListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        View bottomSheet = this.dialog.findViewById(R.id.design_bottom_sheet);
        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
