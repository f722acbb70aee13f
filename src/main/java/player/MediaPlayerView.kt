/*
 * Declares the commands a presenter sends to the player screen: playlist selection, system bars,
 * the mini player, play and skip buttons, track details, speed and the layout for each
 * orientation. Under the interface-wide strategy, each command keeps only its latest call for a
 * view that attaches later. MediaPlayerViewState implements these same methods as recorded
 * commands.
 */
package player

import com.google.android.exoplayer2.ExoPlayer
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The player screen as MediaPlayerPresenter and the app/player helpers drive it.
 */
@AddToEndSingle
interface MediaPlayerView : MvpView {
    fun selectPlaylistItem(position: Int, path: String, isSelected: Boolean)
    fun updateSystemBars(showSystemUi: Boolean, showNavBar: Boolean)
    fun updateMiniPlayer(isCollapsed: Boolean, isPlaying: Boolean)
    fun updatePlaylistVisibility(isExpanded: Boolean, showPlaylist: Boolean, isPortrait: Boolean)
    /**
     * One-shot events are delivered once instead of being kept for replay; this marking is also on
     * refreshPlaylist, showTooltip and closePlayer.
     */
    @OneExecution
    fun onCollapsed()
    fun updateThumbnail()
    fun setVideoMode(isVideo: Boolean)
    fun updatePlayButton(isPlaying: Boolean)
    fun setArtworkVisible(isVisible: Boolean)
    fun setPreviousEnabled(isEnabled: Boolean)
    fun setNextEnabled(isEnabled: Boolean)
    @OneExecution
    fun refreshPlaylist()
    fun showNextTrack(name: String)
    fun attachPlayer(player: ExoPlayer)
    fun initControls()
    fun showPlaybackSpeed(speed: String)
    fun updateLayout(isPortrait: Boolean, isVideo: Boolean)
    fun setBannerVisible(isVisible: Boolean)
    @OneExecution
    fun showTooltip()
    fun showCollapsedFileInfo(name: String, artist: String)
    fun showFileInfo(name: String, artist: String)
    @OneExecution
    fun closePlayer()
    fun showPlaying()
    fun showPaused()
    fun showSpeed(speed: String)
    fun showMediaPath(path: String)
    fun updateOrientation(isPortrait: Boolean, isVideo: Boolean)
    fun updateControls(isPortrait: Boolean, isCollapsed: Boolean)
    fun setBehaviorDraggable(isDraggable: Boolean)
}
