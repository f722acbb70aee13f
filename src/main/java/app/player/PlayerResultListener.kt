/*
 * Fragment result callback for the player fragment's presenter. An orientation request re-lays out
 * the view for the current orientation and media type, a draggable request turns dragging on, and
 * any other key is ignored.
 */
package app.player

import android.os.Bundle
import net.galvivik.helper.feature.player.MediaPlayerPresenter
import player.MediaPlayerFragment

class PlayerResultListener(private val fragment: MediaPlayerFragment): Function2<String, Bundle, Unit> {
    override fun invoke(requestKey: String, result: Bundle) {
        val presenter: MediaPlayerPresenter = fragment.presenter
        with(presenter) {
            when (requestKey) {
                "request_key_update_orientation" -> {
                    viewState.updateOrientation(isPortrait(), isVideo())
                    // Controls count as collapsed only in portrait; in landscape the second
                    // argument is false even when isCollapsed is true.
                    viewState.updateControls(isPortrait(), isPortrait() && isCollapsed)
                }
                "request_key_update_behavior_draggable" -> viewState.setBehaviorDraggable(true)
                else -> {}
            }
        }
    }
}
