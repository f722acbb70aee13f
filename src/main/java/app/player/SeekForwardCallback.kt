/*
 * Zero-argument callback that seeks the presenter's player 15000 ms ahead of its current position,
 * e.g. from 10000 to 25000.
 */
package app.player

import net.galvivik.helper.feature.player.MediaPlayerPresenter

class SeekForwardCallback (private val presenter: MediaPlayerPresenter): () -> Unit {
    override fun invoke() {
        presenter.player.seekTo(presenter.player.currentPosition + 15000L)
    }
}
