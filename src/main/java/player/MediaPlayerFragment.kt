/*
 * Shows the media player in a bottom sheet and carries out the commands of MediaPlayerPresenter,
 * which Koin builds from the fragment's arguments. Drags of the sheet go back to the presenter as
 * collapse or expand, and updateMiniPlayer sets the sheet state in turn. The binding lives from
 * onViewCreated to onDestroyView, so every view command reads it as nullable and does nothing
 * outside that window. Child fragments such as the playlist, the menu and the tooltip talk to it
 * through fragment results.
 */
package player

import app.tooltip.PlayerTooltipDialog
import base.BaseFragment
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import app.player.PlayerResultListener
import app.player.PlayerTouchListener
import app.player.SeekForwardAction
import app.player.SeekRewindAction
import app.player.setFullscreen
import app.player.setOrientationLock
import app.playlist.PlayListFragment
import com.example.savefromNew.R
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import fileutils.fileName
import moxy.ktx.moxyPresenter
import net.galvivik.helper.feature.player.MediaPlayerPresenter
import net.galvivik.helper.feature.player.databinding.FragmentMediaPlayerBinding
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import playermenu.PlayerMenuDialog

/**
 * The player over the main screen: full screen when expanded, a mini player when collapsed.
 */
class MediaPlayerFragment : BaseFragment(R.layout.fragment_media_player), MediaPlayerView {

    /**
     * requireArguments throws when no arguments are set, so build the fragment with newInstance.
     * Moxy keeps the presenter when the fragment is made anew.
     */
    val presenter by moxyPresenter { get<MediaPlayerPresenter> { parametersOf(requireArguments()) } }
    /**
     * Set to null in onDestroyView; every method returns early or does nothing while it is null.
     */
    private var binding: FragmentMediaPlayerBinding? = null
    /**
     * The sheet behavior of flBehaviorRoot, set in onViewCreated.
     */
    private var behavior: BottomSheetBehavior<View>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Main made anew brings the player back into its container, which the layout starts hidden.
        (view.parent as? View)?.isVisible = true
        val binding = FragmentMediaPlayerBinding.bind(view).also { binding = it }
        behavior = BottomSheetBehavior.from<View>(binding.flBehaviorRoot).apply {
            // The sheet starts expanded, so the full player shows first.
            state = BottomSheetBehavior.STATE_EXPANDED
            addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
                // Only the settled collapsed and expanded states count; dragging and settling are
                // ignored. The checks against presenter.isCollapsed keep a state that already
                // matches the presenter, such as one set by updateMiniPlayer, from being sent back
                // to it.
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED && !presenter.isCollapsed) presenter.collapse()
                    if (newState == BottomSheetBehavior.STATE_EXPANDED && presenter.isCollapsed) presenter.expand()
                }
            })
        }
        // PlayerResultListener handles both results. The listeners are tied to viewLifecycleOwner,
        // so they go away with the view.
        childFragmentManager.setFragmentResultListener("request_key_update_orientation", viewLifecycleOwner, PlayerResultListener(this)::invoke)
        childFragmentManager.setFragmentResultListener("request_key_update_behavior_draggable", viewLifecycleOwner, PlayerResultListener(this)::invoke)
    }

    /** Back closes the player as its Close does. */
    override fun onBackPressed() = true.also { closePlayer() }

    /** Without background listening the player pauses when its screen goes to the background (not when it is made anew). */
    override fun onStop() {
        super.onStop()
        if (!presenter.playInBackground && !requireActivity().isChangingConfigurations) presenter.player.pause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views so that none are held after they are destroyed.
        binding = null
    }

    override fun attachPlayer(player: ExoPlayer) {
        binding?.playerView?.player = player
    }

    override fun initControls() {
        // With no view, no listeners are set.
        val binding = binding ?: return
        val player = presenter.player
        with(binding) {
            // Flips playWhenReady and redraws the button at once, without waiting on the player.
            ivPlayPause.setOnClickListener { player.playWhenReady = !player.playWhenReady; updatePlayButton(player.playWhenReady) }
            // Redraws the mini player as collapsed with the new play state. updateMiniPlayer also
            // sets the sheet to collapsed.
            ivMiniPlayPause.setOnClickListener { player.playWhenReady = !player.playWhenReady; updateMiniPlayer(true, player.playWhenReady) }
            // At the first or last item, ExoPlayer ignores these seeks.
            ivPrevious.setOnClickListener { player.seekToPreviousMediaItem() }
            ivNext.setOnClickListener { player.seekToNextMediaItem() }
            // Each side area gets its own touch listener, with the rewind or the forward action.
            vRewindArea.setOnTouchListener(PlayerTouchListener(vRewindArea, ivSeekRewind, playerView, SeekRewindAction(presenter)))
            vForwardArea.setOnTouchListener(PlayerTouchListener(vForwardArea, ivSeekForward, playerView, SeekForwardAction(presenter)))
            tvCollapse.setOnClickListener { presenter.collapse() }
            llMiniPlayer.setOnClickListener { presenter.expand() }
            // Both close buttons end in closePlayer, as back does.
            tvClose.setOnClickListener { closePlayer() }
            ivMiniClose.setOnClickListener { closePlayer() }
            tvQueue.setOnClickListener {
                // Dragging stays off while the playlist is on top. Because behavior is private, it
                // comes back only through setBehaviorDraggable(true).
                setBehaviorDraggable(false)
                // Added to the back stack, so back, or popBackStack in onCollapsed, removes the
                // playlist.
                childFragmentManager.commit { replace(R.id.fc_playlist, PlayListFragment()); addToBackStack(null) }
            }
            tvMore.setOnClickListener {
                // The menu opens for the current file and its index in the player.
                PlayerMenuDialog.newInstance(presenter.getCurrentFilePath(), player.currentMediaItemIndex, hasFile = false, isCurrent = true)
                    .show(childFragmentManager, null)
            }
        }
    }

    override fun selectPlaylistItem(position: Int, path: String, isSelected: Boolean) {
        binding?.tvFileName?.text = path.fileName
    }

    override fun updateSystemBars(showSystemUi: Boolean, showNavBar: Boolean) {
        // The system bars are set here. The nav bar is left to the parent, which gets a result
        // telling it to animate the bar.
        setFullscreen(showSystemUi)
        parentFragmentManager.setFragmentResult("request_key_main_animate_nav_bar", bundleOf("result_key_is_visible" to showNavBar))
    }

    override fun updateMiniPlayer(isCollapsed: Boolean, isPlaying: Boolean) {
        val binding = binding ?: return
        // isInvisible keeps the full player's space in the layout, unlike isVisible for the mini
        // row.
        binding.llMiniPlayer.isVisible = isCollapsed
        binding.llPlayer.isInvisible = isCollapsed
        binding.ivMiniPlayPause.setImageResource(if (isPlaying) R.drawable.exo_controls_pause else R.drawable.exo_controls_play)
        behavior?.state = if (isCollapsed) BottomSheetBehavior.STATE_COLLAPSED else BottomSheetBehavior.STATE_EXPANDED
    }

    override fun updatePlaylistVisibility(isExpanded: Boolean, showPlaylist: Boolean, isPortrait: Boolean) {
        binding?.fcPlaylist?.isVisible = isExpanded
    }

    override fun onCollapsed() {
        // Pops the playlist if it was opened; with an empty child back stack, nothing happens.
        childFragmentManager.popBackStack()
    }

    override fun updateThumbnail() {
        binding?.ivThumbnail?.let(presenter::loadThumbnail)
    }

    override fun setVideoMode(isVideo: Boolean) {
        binding?.playerView?.isVisible = isVideo
    }

    override fun updatePlayButton(isPlaying: Boolean) {
        // Pause icon while playing, play icon while paused.
        binding?.ivPlayPause?.setImageResource(if (isPlaying) R.drawable.exo_controls_pause else R.drawable.exo_controls_play)
    }

    override fun setArtworkVisible(isVisible: Boolean) {
        binding?.ivArtwork?.isVisible = isVisible
    }

    override fun setPreviousEnabled(isEnabled: Boolean) {
        binding?.ivPrevious?.isEnabled = isEnabled
    }

    override fun setNextEnabled(isEnabled: Boolean) {
        binding?.ivNext?.isEnabled = isEnabled
    }

    override fun refreshPlaylist() {
        // Sends an empty result to whatever child fragment listens on this key.
        childFragmentManager.setFragmentResult("request_key_display_next_track", Bundle())
    }

    override fun showNextTrack(name: String) {
        binding?.tvNextTrack?.text = name
    }

    /**
     * showPlaybackSpeed forwards to showSpeed, and updateLayout forwards to updateOrientation, so
     * each pair of names runs the same code.
     */
    override fun showPlaybackSpeed(speed: String) = showSpeed(speed)

    override fun showSpeed(speed: String) {
        binding?.tvSpeed?.text = speed
    }

    override fun updateLayout(isPortrait: Boolean, isVideo: Boolean) = updateOrientation(isPortrait, isVideo)

    override fun updateOrientation(isPortrait: Boolean, isVideo: Boolean) {
        // Video may turn with the device; audio stays in portrait.
        setOrientationLock(!isPortrait, isVideo)
        // Video mode shows the PlayerView; audio hides it.
        setVideoMode(isVideo)
    }

    override fun updateControls(isPortrait: Boolean, isCollapsed: Boolean) {
        // The controls hide only in landscape while collapsed; portrait, or landscape while
        // expanded, shows them.
        binding?.llControls?.isVisible = isPortrait || !isCollapsed
    }

    override fun setBannerVisible(isVisible: Boolean) {
        binding?.flBanner?.isVisible = isVisible
    }

    /**
     * The tooltip dialog gets the id "player" in its arguments.
     */
    override fun showTooltip() = PlayerTooltipDialog().apply { arguments = bundleOf("tooltip_id" to "player") }
        .show(childFragmentManager, null)

    override fun showCollapsedFileInfo(name: String, artist: String) {
        binding?.tvMiniTitle?.text = name
        binding?.tvMiniArtist?.text = artist
    }

    override fun showFileInfo(name: String, artist: String) {
        binding?.tvFileName?.text = name
        binding?.tvArtist?.text = artist
    }

    override fun closePlayer() {
        // The isClosed check keeps a second close, such as the mini close followed by back, from
        // closing the presenter twice.
        if (!presenter.isClosed) presenter.close()
        (view?.parent as? View)?.isVisible = false
        // The container shown in onViewCreated was hidden above. This pops the back stack entry
        // named "MediaPlayerFragment" together with every entry above it.
        parentFragmentManager.popBackStack("MediaPlayerFragment", androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
    }

    /**
     * Both go through updateMiniPlayer with collapsed set to true, so they also collapse the
     * sheet.
     */
    override fun showPlaying() = updateMiniPlayer(true, true)

    override fun showPaused() = updateMiniPlayer(true, false)

    override fun showMediaPath(path: String) {
        binding?.tvFileName?.text = path.fileName
    }

    override fun setBehaviorDraggable(isDraggable: Boolean) {
        behavior?.isDraggable = isDraggable
    }

    companion object {
        /**
         * These arguments reach the presenter through parametersOf(requireArguments()).
         */
        fun newInstance(filePath: String, position: Int, fileUri: String, showPlaylist: Boolean) =
            MediaPlayerFragment().apply {
                arguments = bundleOf(
                    "player_argument_file_path" to filePath,
                    "player_argument_item_index" to position,
                    "player_argument_file_uri" to fileUri,
                    "argument_display_play_list" to showPlaylist
                )
            }
    }
}
