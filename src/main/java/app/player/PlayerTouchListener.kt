package app.player

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.google.android.exoplayer2.ui.PlayerView

/**
 * Feeds every touch event to the gesture detector.
 */
class PlayerTouchListener (context: View,imageView:ImageView,playerView: PlayerView,doubleTapAction:()->Unit): View.OnTouchListener {
    private val gestureDetector = GestureDetector(context.context,DoubleTapListener(imageView,doubleTapAction,playerView))
    override fun onTouch(p0: View?, p1: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(p1)
        p0?.performClick()
        // Returning true claims the gesture from ACTION_DOWN on; otherwise later events, and so
        // double taps, would not arrive.
        return true
    }
}
