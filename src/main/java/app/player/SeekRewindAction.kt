/*
 * Zero-argument action that seeks the presenter's player 15000 ms back, e.g. from 40000 to 25000.
 */
package app.player

import net.galvivik.helper.feature.player.MediaPlayerPresenter

class SeekRewindAction(private val presenter: MediaPlayerPresenter): () -> Unit{
    override fun invoke() {
        presenter.player.seekTo(presenter.player.currentPosition - 15000L)
    }
}
