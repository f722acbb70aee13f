/*
 * Touch listener that passes every event to a gesture detector driven by DoubleTapListener, then
 * reports a click on the touched view.
 */
package app.player

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import com.google.android.exoplayer2.ui.PlayerView

class PlayerTouchListener (view: View,imageView:ImageView,playerView: PlayerView,doubleTapAction:()->Unit): View.OnTouchListener {
    private val gestureDetector = GestureDetector(view.context,DoubleTapListener(imageView,doubleTapAction,playerView))
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        v?.performClick()
        // Returning true consumes every event, including those the detector did not act on.
        return true
    }
}
