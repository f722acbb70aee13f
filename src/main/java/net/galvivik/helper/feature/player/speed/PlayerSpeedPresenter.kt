/*
 * Maps dialog rows to SPEEDS by index: checkedIndex reads the player's current speed, and
 * onSpeedClick applies the chosen speed, logs it and closes the dialog.
 */
package net.galvivik.helper.feature.player.speed

import analytics.Analytics
import com.google.android.exoplayer2.ExoPlayer
import moxy.MvpPresenter
import playerspeed.SpeedView

/**
 * The speed dialog: lists the speeds with the player's current one checked and sets the chosen one.
 */
class PlayerSpeedPresenter(
    private val analytics: Analytics,
    private val player: ExoPlayer
) : MvpPresenter<SpeedView>() {

    /**
     * Floats must match exactly, so a speed set elsewhere, say 1.1f, gives -1 and no row is
     * checked.
     */
    fun checkedIndex() = SPEEDS.indexOf(player.playbackParameters.speed)

    fun onSpeedClick(index: Int) {
        // An index outside SPEEDS leaves the speed unchanged and keeps the dialog open.
        val speed = SPEEDS.getOrNull(index) ?: return
        player.setPlaybackSpeed(speed)
        analytics.logEvent("player_speed", mapOf("speed" to speed))
        viewState.close()
    }

    companion object {
        val SPEEDS = listOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f)
    }
}
