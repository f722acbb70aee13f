/*
 * Gives Moxy the media player presenter's view state, a fresh MediaPlayerViewState each time it is
 * asked.
 */
package net.galvivik.helper.feature.player

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import player.MediaPlayerViewState

class `MediaPlayerPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = MediaPlayerViewState()
}
