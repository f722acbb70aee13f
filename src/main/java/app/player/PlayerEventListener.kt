package app.player

import d4.b1_2
import d4.c1_2
import d4.p0_2
import d4.p1_2
import d4.q0_2
import d4.q1_2
import d4.z0_2
import net.galvivik.helper.feature.player.MediaPlayerPresenter

class PlayerEventListener(private val presenter: MediaPlayerPresenter): c1_2.c_2 {
    override fun onAudioAttributesChanged(audioAttributes: f4.d_2) {}

    override fun onAvailableCommandsChanged(availableCommands: c1_2.a_2){}

    override fun onCues(cueGroup: p5.c_2) {}

    override fun onDeviceInfoChanged(deviceInfo: d4.n_2) {}

    override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
        // Copies the device mute state and volume onto the player, mute first.
        presenter.player.o(muted)
        presenter.player.setVolume(volume)
    }

    override fun onEvents(player: c1_2, events: c1_2.b_2) {}

    override fun onIsLoadingChanged(isLoading: Boolean) { }

    override fun onIsPlayingChanged(isPlaying: Boolean) {}

    override fun onLoadingChanged(isLoading: Boolean) {

    }

    override fun onMediaItemTransition(mediaItem: p0_2?, reason: Int) {

    }

    override fun onMediaMetadataChanged(mediaMetadata: q0_2) {

    }

    override fun onMetadata(metadata: v4.a_2) {

    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        // The play or pause icon changes only while collapsed, but the analytics event is logged
        // on every change.
        if (presenter.isCollapsed) {
            if (playWhenReady) presenter.viewState.showPlaying() else presenter.viewState.showPaused()
        }
        presenter.analytics.logEvent(
            "player_play_pause",
            emptyMap()
        )
    }

    override fun onPlaybackParametersChanged(playbackParameters: b1_2) {
        // Speed 1.5 is shown as "1.5x".
        presenter.viewState.showSpeed("${playbackParameters.a}x")
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // idle
        if (playbackState == 1) {
            presenter.close()
            presenter.viewState.closePlayer()
        }
        // ready
        if (playbackState == 3) {
            val title=presenter.player.d()?.b?.a
            // An empty string is shown when the current item has no path.
            presenter.viewState.showMediaPath(title?.path?:"")
        }

    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {}

    override fun onPlayerError(error: z0_2) { }

    override fun onPlayerErrorChanged(error: z0_2?) {}

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {

    }

    override fun onPositionDiscontinuity(reason: Int) {

    }

    override fun onPositionDiscontinuity(
        oldPosition: c1_2.d_2,
        newPosition: c1_2.d_2,
        reason: Int,
    ) {}

    override fun onRenderedFirstFrame() {}

    override fun onRepeatModeChanged(repeatMode: Int) {}

    override fun onSeekProcessed() {}

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {

    }

    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {

    }

    override fun onSurfaceSizeChanged(width: Int, height: Int) {

    }

    override fun onTimelineChanged(timeline: p1_2, reason: Int) {}

    override fun onTracksChanged(tracks: q1_2) {
        // Logs the event only when the new track list is empty.
        if (tracks.a.isEmpty()) {
            presenter.analytics.logEvent("player_next_previous", emptyMap())
        }
    }

    override fun onVideoSizeChanged(videoSize: d6.q_2) {

    }

    override fun onVolumeChanged(volume: Float) {

    }
}
