/*
 * Gesture callbacks for the player surface: a double tap fades the given image out over 1000 ms
 * and then runs the supplied action, and a confirmed single tap is passed on as a click on the
 * player view.
 */
package app.player

import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ImageView
import com.google.android.exoplayer2.ui.PlayerView

class DoubleTapListener (private val imageView:ImageView,private val onDoubleTapAction:()->Unit,private val playerView: PlayerView):GestureDetector.SimpleOnGestureListener(){

    override fun onDoubleTap(e: MotionEvent): Boolean {
        imageView.animate().setListener(FadeVisibilityListener(imageView)).alpha(0f).setDuration(1000).start()
        onDoubleTapAction()
        return true
    }

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        playerView.performClick()
        return super.onSingleTapConfirmed(e)
    }
}
