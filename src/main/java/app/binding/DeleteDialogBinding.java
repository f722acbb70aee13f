/*
 * Holds two ConstraintLayout references, a root and a nested content container, and hands back the
 * root from getRoot as the view to show.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.ViewBinding;

public final class DeleteDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout content;

    /**
     * Takes views that already exist; the constructor only stores them and does no lookup of its
     * own.
     */
    public DeleteDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout content) {
        this.root = rootView;
        this.content = content;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
