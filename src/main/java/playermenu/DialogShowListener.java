package playermenu;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import com.example.savefromNew.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final Dialog dialog;

    public DialogShowListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        Dialog dialog = this.dialog;

        // Forces the Material bottom sheet to fully expanded, so the whole menu shows instead of
        // stopping at the peek height.
        View findViewById = dialog.findViewById(R.id.design_bottom_sheet);

        // 3 is BottomSheetBehavior.STATE_EXPANDED
        BottomSheetBehavior.from((FrameLayout) findViewById).setState(3);
    }
}
