/*
 * Supplies the playlist presenter's view state: every call builds a new PlaylistViewState and
 * keeps none.
 */
package net.galvivik.helper.feature.player.playlist

import app.playlist.PlaylistViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `PlayListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PlaylistViewState()
}
