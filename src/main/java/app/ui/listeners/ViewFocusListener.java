/*
 * Reacts to focus changes for an icon delegate: mode 0 recomputes the clear-text icon's
 * visibility, and any other mode tracks focus on an expand delegate and collapses it when focus is
 * lost.
 */
package app.ui.listeners;

import android.view.View;

public final class ViewFocusListener implements View.OnFocusChangeListener {
    public final int mode;
    public final IconDelegate target;

    public ViewFocusListener(IconDelegate target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        int currentMode = this.mode;
        IconDelegate delegate = this.target;
        switch(currentMode) {
            case 0:
                ClearTextIconDelegate clearTextDelegate = (ClearTextIconDelegate)delegate;
                clearTextDelegate.setIconShown(clearTextDelegate.shouldShowIcon());
                break;
            default:
                ExpandIconDelegate expandDelegate = (ExpandIconDelegate)delegate;
                // Focus is stored before refreshIconState so the refresh sees the new value;
                // losing focus also clears any pending toggle request.
                expandDelegate.focused = hasFocus;
                expandDelegate.refreshIconState();
                if (!hasFocus) {
                    expandDelegate.setExpanded(false);
                    expandDelegate.toggleRequested = false;
                }
        }

    }
}
