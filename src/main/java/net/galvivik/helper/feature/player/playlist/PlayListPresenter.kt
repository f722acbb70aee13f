/*
 * Shows the player's queue by passing its media paths to GetPlayListUseCase and turning each
 * emitted file list into rows, with the row at the player's current index marked. The player holds
 * the queue. Taps seek in it, menu results remove items from it, and each change is followed by
 * showPlaylist so the rows are rebuilt from the player's new state. Positions that come from the
 * view are checked against mediaItemCount before they reach the player.
 */
package net.galvivik.helper.feature.player.playlist

import android.os.Bundle
import app.player.getPlaylistPaths
import app.playlist.PlayListView
import com.google.android.exoplayer2.ExoPlayer
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import moxy.MvpPresenter
import moxy.presenterScope
import player.playlist.GetPlayListUseCase
import playlistadapter.PlayListItem

/**
 * The queue of the shared player: shows it, plays a tapped item, opens an item's menu and removes
 * the item that menu asks to remove.
 */
class PlayListPresenter(
    private val getPlayList: GetPlayListUseCase,
    private val player: ExoPlayer
) : MvpPresenter<PlayListView>() {

    override fun onFirstViewAttach() = showPlaylist()

    private fun showPlaylist() {
        // The progress stays on until the use case's first emission, which hides it in the same
        // step as the rows.
        viewState.showProgress(true)
        getPlayList.execute(player.getPlaylistPaths())
            .onEach { files ->
                val current = player.currentMediaItemIndex
                viewState.showPlaylist(current, files.mapIndexed { index, file ->
                    PlayListItem(file.name, file.path, index == current)
                })
                // ExoPlayer reports C.INDEX_UNSET (-1) when no item follows, so getOrNull gives
                // null and the label becomes an empty string.
                viewState.showNextTrackName(files.getOrNull(player.nextMediaItemIndex)?.name.orEmpty())
                viewState.showProgress(false)
            }
            .launchIn(presenterScope)
    }

    fun onItemClick(position: Int, isMenu: Boolean) {
        // A stale tap, for example position 5 after the queue shrank to 3 items, is ignored.
        if (position !in 0 until player.mediaItemCount) return
        if (isMenu) {
            val path = player.getPlaylistPaths()[position]
            viewState.showFileMenu(position, path, position == player.currentMediaItemIndex)
        } else {
            player.seekToDefaultPosition(position)
            // Rebuilds the rows so the mark moves to the item just started.
            showPlaylist()
        }
    }

    fun onFragmentResult(key: String, bundle: Bundle) {
        if (key == "request_key_remove_track_from_queue") {
            // A missing position reads as -1, which fails the range check, so nothing is removed.
            val position = bundle.getInt("bundle_key_position", -1)
            if (position in 0 until player.mediaItemCount) player.removeMediaItem(position)
        }
        // Runs for every key, so any fragment result refreshes the queue.
        showPlaylist()
    }

    fun close() {
        viewState.sendResult("request_key_update_behavior_draggable")
        viewState.close()
    }
}
