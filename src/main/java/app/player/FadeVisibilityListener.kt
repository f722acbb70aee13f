/*
 * Animator listener that shows a view at alpha 0 when an animation starts, then hides it as gone
 * with alpha reset to 1 when it ends; cancel and repeat do nothing.
 */
package app.player

import android.animation.Animator
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible

class FadeVisibilityListener(private val view: View): Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        view.alpha = 0f
        view.isVisible = true
    }

    override fun onAnimationEnd(animation: Animator) {
        view.alpha = 1f
        view.isGone = true
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

}
