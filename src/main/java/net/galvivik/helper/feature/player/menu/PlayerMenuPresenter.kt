/*
 * Reads the menu's track from the Bundle once at construction, then on first attach tells the view
 * which queue option to show and keeps it updated with the background-listening setting.
 */
package net.galvivik.helper.feature.player.menu

import analytics.Analytics
import android.os.Bundle
import app.obsatia.BackgroundListeningFlow
import app.obsatia.BackgroundListeningSource
import com.google.android.exoplayer2.ExoPlayer
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import moxy.MvpPresenter
import moxy.presenterScope
import playermenu.PlayerMenuView

/**
 * The player's "more" menu for one track: speed, share, remove from the queue and the
 * background-listening setting.
 */
class PlayerMenuPresenter(
    args: Bundle,
    @JvmField val settingsRepository: BackgroundListeningSource,
    private val backgroundListening: BackgroundListeningFlow,
    private val player: ExoPlayer,
    @JvmField val analytics: Analytics
) : MvpPresenter<PlayerMenuView>() {

    /**
     * A missing path becomes an empty string, and a missing position or flag reads as 0 or false.
     */
    @JvmField val filePath: String = args.getString("argument_path").orEmpty()
    @JvmField val position: Int = args.getInt("argument_position")
    private val hasFile = args.getBoolean("argument_added_to_playlist")
    private val isCurrent = args.getBoolean("argument_currently_playing")

    override fun onFirstViewAttach() {
        // The second flag is true only while the player holds more than one item.
        viewState.setRemoveFromQueueVisible(hasFile, player.mediaItemCount > 1, isCurrent)
        // Collected in presenterScope, so forwarding stops when the presenter is destroyed.
        backgroundListening.observe()
            .onEach { enabled -> viewState.setBackgroundListening(enabled) }
            .launchIn(presenterScope)
    }
}
