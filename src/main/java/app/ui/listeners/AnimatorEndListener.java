package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * The icon is hidden only once the animation ends, so it stays visible while animating.
 */
public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final ClearTextIconDelegate presenter;

    public AnimatorEndListener(ClearTextIconDelegate presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.presenter.layout.setIconVisible(false);
    }
}
