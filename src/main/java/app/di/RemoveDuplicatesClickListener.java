package app.di;

import android.view.View;

import net.galvivik.helper.feature.removeduplicates.RemoveDuplicatesPresenter;

/**
 * Shared click listener. The index chooses between moving to the next page and leaving the screen.
 */
public final class RemoveDuplicatesClickListener implements View.OnClickListener {
    public final int index;
    public final ChildFragment owner;

    public RemoveDuplicatesClickListener(ChildFragment childFragment, int i2) {
        this.index = i2;
        this.owner = childFragment;
    }

    @Override
    public final void onClick(View view) {
        int i2 = this.index;
        ChildFragment childFragment = this.owner;
        // Index 0 advances the page. Index 1 and every other value exit.
        switch (i2) {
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
