package app.di;

import android.view.View;

import net.galvivik.helper.feature.removeduplicates.RemoveDuplicatesPresenter;

/**
 * Shared click listener. The index chooses between moving to the next page and leaving the screen.
 */
public final class RemoveDuplicatesClickListener implements View.OnClickListener {
    public final int index;
    public final ChildFragment owner;

    public RemoveDuplicatesClickListener(ChildFragment childFragment, int index) {
        this.index = index;
        this.owner = childFragment;
    }

    @Override
    public final void onClick(View view) {
        ChildFragment childFragment = this.owner;
        // Index 0 advances the page. Index 1 and every other value exit.
        switch (this.index) {
            case 0:
                {
                    childFragment.getPresenter().getViewState().showNextPage();
                    return;
                }
            case 1:
                {
                    childFragment.getPresenter().getViewState().exit();
                    return;
                }
            default:
                {
                    childFragment.getPresenter().getViewState().exit();
                    return;
                }
        }
    }
}
