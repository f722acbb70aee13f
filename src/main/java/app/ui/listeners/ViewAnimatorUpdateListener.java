/*
 * Copies each frame's Float value from a ValueAnimator onto the delegate's icon view, as a uniform
 * scale in mode 0 and as alpha in any other mode.
 */
package app.ui.listeners;

import android.animation.ValueAnimator;
import android.view.View;

public final class ViewAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final ClearTextIconDelegate target;

    public ViewAnimatorUpdateListener(ClearTextIconDelegate target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        int currentMode = this.mode;
        IconDelegate delegate = this.target;
        switch(currentMode) {
            case 0: {
                // Scale animation of the icon
                float floatValue = (Float) animation.getAnimatedValue();
                View iconView = delegate.iconView;
                // Both axes get the same value, so 0.5 draws the icon at half width and half
                // height.
                iconView.setScaleX(floatValue);
                iconView.setScaleY(floatValue);
                break;
            }
            default: {
                // Fade animation of the icon
                float floatValue = (Float) animation.getAnimatedValue();
                // The value is used as alpha directly, so a range of 1 to 0 fades the icon out.
                delegate.iconView.setAlpha(floatValue);
            }
        }

    }
}
