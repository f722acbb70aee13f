/*
 * A horizontal LinearLayout that fills itself with six equal-width bars aligned to its bottom
 * edge. Each bar's pivot sits on its bottom, so vertical scaling grows the bar upward. Bars are
 * built once in init. setBarColor removes the bars, drops the animator references and rebuilds the
 * bars in the new colour.
 */
package net.galvivik.helper.feature.player

import android.animation.Animator
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.ColorInt
import androidx.core.view.ViewCompat

class EqualizerView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private val bars = arrayListOf<View>()
    private var firstAnimator: AnimatorSet? = null
    private var secondAnimator: AnimatorSet? = null
    private var animatorList: ArrayList<Animator>? = null

    @ColorInt
    private var barColor = Color.DKGRAY

    /**
     * A one-shot listener that removes itself on the first layout pass and sets the pivot only
     * when the height is positive. A zero height leaves the default pivot.
     */
    private class PivotFixListener(val wrapper: View) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            v.removeOnLayoutChangeListener(this)
            if (wrapper.height > 0)
                wrapper.pivotY = wrapper.height.toFloat()
        }
    }

    // Bars scale from their bottom edge, so the pivot is set once the height is known
    private fun setPivots(rectView: View) {
        // Before layout the height is not yet reliable, so setting the pivot is deferred to the
        // layout callback.
        if (!ViewCompat.isLaidOut(rectView) || rectView.isLayoutRequested) {
            rectView.addOnLayoutChangeListener(PivotFixListener(rectView))
        } else {
            if (rectView.height > 0)
                rectView.pivotY = rectView.height.toFloat()
        }
    }

    fun buildBars() {
        orientation = HORIZONTAL
        gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        // MATCH_PARENT width with weight 1 splits the width equally among the six bars, with a 1px
        // gap on each side.
        for (i in 0 until 6) {
            val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
            params.weight = 1f
            params.setMargins(1, 0, 1, 0)

            val bar = View(context)
            bar.setBackgroundColor(barColor)
            bar.layoutParams = params

            setPivots(bar)

            addView(bar)
            bars.add(bar)
        }
    }

    fun setBarColor(@ColorInt color: Int) {
        barColor = color

        // Clearing both the children and the bars list keeps them in step, so a rebuild still has
        // six bars and not twelve.
        removeAllViews()
        bars.clear()
        animatorList = null
        firstAnimator = null
        secondAnimator = null

        buildBars()
    }

    /**
     * This init comes after the property declarations, so bars and barColor are initialised before
     * buildBars runs.
     */
    init {
        buildBars()
    }
}
