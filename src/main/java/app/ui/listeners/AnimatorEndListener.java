/*
 * When an attached animation ends, marks the icon as not visible on the delegate's layout, so
 * hiding takes effect only after the animation finishes.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorEndListener extends AnimatorListenerAdapter {
    public final ClearTextIconDelegate delegate;

    public AnimatorEndListener(ClearTextIconDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.delegate.layout.setIconVisible(false);
    }
}
