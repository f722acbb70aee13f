/*
 * Implements the player screen's commands as a recording view state: each call goes to
 * CommandViewState as a tag plus a lambda that repeats the call on a given view. Presenters call
 * it as if it were MediaPlayerView, and CommandViewState decides when the lambdas reach real
 * screens. The flag true marks the one-shot commands.
 */
package player

import com.google.android.exoplayer2.ExoPlayer

/**
 * It is both the view type of CommandViewState and the interface itself, so an instance can stand
 * wherever a MediaPlayerView is expected.
 */
class MediaPlayerViewState : CommandViewState<MediaPlayerView>(), MediaPlayerView {
    /**
     * Every tag repeats its method name, and every lambda passes on, unchanged, the arguments it
     * captured at call time. A new MediaPlayerView method needs an override here in the same
     * shape.
     */
    override fun selectPlaylistItem(position: Int, path: String, isSelected: Boolean) = command("selectPlaylistItem") { it.selectPlaylistItem(position, path, isSelected) }
    override fun updateSystemBars(showSystemUi: Boolean, showNavBar: Boolean) = command("updateSystemBars") { it.updateSystemBars(showSystemUi, showNavBar) }
    override fun updateMiniPlayer(isCollapsed: Boolean, isPlaying: Boolean) = command("updateMiniPlayer") { it.updateMiniPlayer(isCollapsed, isPlaying) }
    override fun updatePlaylistVisibility(isExpanded: Boolean, showPlaylist: Boolean, isPortrait: Boolean) = command("updatePlaylistVisibility") { it.updatePlaylistVisibility(isExpanded, showPlaylist, isPortrait) }
    override fun onCollapsed() = command("onCollapsed", true) { it.onCollapsed() }
    override fun updateThumbnail() = command("updateThumbnail") { it.updateThumbnail() }
    override fun setVideoMode(isVideo: Boolean) = command("setVideoMode") { it.setVideoMode(isVideo) }
    override fun updatePlayButton(isPlaying: Boolean) = command("updatePlayButton") { it.updatePlayButton(isPlaying) }
    override fun setArtworkVisible(isVisible: Boolean) = command("setArtworkVisible") { it.setArtworkVisible(isVisible) }
    override fun setPreviousEnabled(isEnabled: Boolean) = command("setPreviousEnabled") { it.setPreviousEnabled(isEnabled) }
    override fun setNextEnabled(isEnabled: Boolean) = command("setNextEnabled") { it.setNextEnabled(isEnabled) }
    override fun refreshPlaylist() = command("refreshPlaylist", true) { it.refreshPlaylist() }
    override fun showNextTrack(name: String) = command("showNextTrack") { it.showNextTrack(name) }
    /**
     * The lambda holds the ExoPlayer reference itself, so the player stays reachable for as long
     * as this command is kept.
     */
    override fun attachPlayer(player: ExoPlayer) = command("attachPlayer") { it.attachPlayer(player) }
    override fun initControls() = command("initControls") { it.initControls() }
    override fun showPlaybackSpeed(speed: String) = command("showPlaybackSpeed") { it.showPlaybackSpeed(speed) }
    override fun updateLayout(isPortrait: Boolean, isVideo: Boolean) = command("updateLayout") { it.updateLayout(isPortrait, isVideo) }
    override fun setBannerVisible(isVisible: Boolean) = command("setBannerVisible") { it.setBannerVisible(isVisible) }
    override fun showTooltip() = command("showTooltip", true) { it.showTooltip() }
    override fun showCollapsedFileInfo(name: String, artist: String) = command("showCollapsedFileInfo") { it.showCollapsedFileInfo(name, artist) }
    override fun showFileInfo(name: String, artist: String) = command("showFileInfo") { it.showFileInfo(name, artist) }
    override fun closePlayer() = command("closePlayer", true) { it.closePlayer() }
    override fun showPlaying() = command("showPlaying") { it.showPlaying() }
    override fun showPaused() = command("showPaused") { it.showPaused() }
    override fun showSpeed(speed: String) = command("showSpeed") { it.showSpeed(speed) }
    override fun showMediaPath(path: String) = command("showMediaPath") { it.showMediaPath(path) }
    override fun updateOrientation(isPortrait: Boolean, isVideo: Boolean) = command("updateOrientation") { it.updateOrientation(isPortrait, isVideo) }
    override fun updateControls(isPortrait: Boolean, isCollapsed: Boolean) = command("updateControls") { it.updateControls(isPortrait, isCollapsed) }
    override fun setBehaviorDraggable(isDraggable: Boolean) = command("setBehaviorDraggable") { it.setBehaviorDraggable(isDraggable) }
}
