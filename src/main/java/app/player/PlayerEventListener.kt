/*
 * Player listener that turns ExoPlayer events into presenter view updates and analytics, leaving
 * most callbacks empty. Changes to playWhenReady refresh the play state only while the presenter
 * is collapsed, but are logged every time. A parameter change shows the speed, the idle state
 * closes the player, and the ready state shows the current item's path. A track change with no
 * groups is logged as a next/previous event.
 */
package app.player

import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.video.VideoSize
import net.galvivik.helper.feature.player.MediaPlayerPresenter

class PlayerEventListener(private val presenter: MediaPlayerPresenter): Player.Listener {
    override fun onAudioAttributesChanged(audioAttributes: AudioAttributes) {}

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands){}

    override fun onCues(cueGroup: CueGroup) {}

    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {}

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
        // Copies the device mute state and volume step onto the player's device, mute first.
        presenter.player.setDeviceMuted(muted)
        presenter.player.setDeviceVolume(volume)
    }

    override fun onEvents(player: Player, events: Player.Events) {}

    override fun onIsLoadingChanged(isLoading: Boolean) { }

    override fun onIsPlayingChanged(isPlaying: Boolean) {}

    override fun onLoadingChanged(isLoading: Boolean) {

    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {

    }

    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {

    }

    override fun onMetadata(metadata: Metadata) {

    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        // The play/pause icon changes only in collapsed mode; the log below still runs, so any
        // playWhenReady change counts as player_play_pause whatever its reason.
        if (presenter.isCollapsed) {
            if (playWhenReady) presenter.viewState.showPlaying() else presenter.viewState.showPaused()
        }
        presenter.analytics.logEvent(
            "player_play_pause",
            emptyMap()
        )
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        // Speed uses Float's default text plus x: 1.5f shows "1.5x" and 1f shows "1.0x".
        presenter.viewState.showSpeed("${playbackParameters.speed}x")
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // idle
        if (playbackState == Player.STATE_IDLE) {
            // Any move to idle, including one caused by stop(), closes both the presenter and the
            // player view.
            presenter.close()
            presenter.viewState.closePlayer()
        }
        // ready
        if (playbackState == Player.STATE_READY) {
            // With no current item or no local configuration the path is null, and the view is
            // given "" instead.
            val uri=presenter.player.currentMediaItem?.localConfiguration?.uri
            presenter.viewState.showMediaPath(uri?.path?:"")
        }

    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}

    override fun onPlayerError(error: PlaybackException) { }

    override fun onPlayerErrorChanged(error: PlaybackException?) {}

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

    }

    override fun onPositionDiscontinuity(reason: Int) {

    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int,
    ) {}

    override fun onRenderedFirstFrame() {}

    override fun onRepeatModeChanged(repeatMode: Int) {}

    fun onSeekProcessed() {}

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {

    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {

    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {}

    override fun onTracksChanged(tracks: Tracks) {
        // Only a change that leaves no track groups is logged; a change that still has tracks logs
        // nothing.
        if (tracks.groups.isEmpty()) {
            presenter.analytics.logEvent("player_next_previous", emptyMap())
        }
    }

    override fun onVideoSizeChanged(videoSize: VideoSize) {

    }

    override fun onVolumeChanged(volume: Float) {

    }
}
