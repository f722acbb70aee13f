/*
 * Click handler for the remove-duplicates tutorial: one class serves several buttons, chosen by
 * the index passed in, and each click goes to the presenter's view state.
 */
package app.di;

import android.view.View;

import net.galvivik.helper.feature.removeduplicates.RemoveDuplicatesPresenter;

public final class RemoveDuplicatesClickListener implements View.OnClickListener {
    public final int index;
    public final RemoveDuplicatesTutorialFragment owner;

    public RemoveDuplicatesClickListener(RemoveDuplicatesTutorialFragment fragment, int index) {
        this.index = index;
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        RemoveDuplicatesTutorialFragment fragment = this.owner;
        // Index 0 moves to the next tutorial page; index 1 and every other value, including
        // negatives, exit the tutorial.
        switch (this.index) {
            case 0:
                {
                    fragment.getPresenter().getViewState().showNextPage();
                    return;
                }
            case 1:
                {
                    fragment.getPresenter().getViewState().exit();
                    return;
                }
            default:
                {
                    fragment.getPresenter().getViewState().exit();
                    return;
                }
        }
    }
}
