/*
 * Hands Moxy the player menu presenter's view state, creating a new PlayerMenuViewState per
 * request.
 */
package net.galvivik.helper.feature.player.menu

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import playermenu.PlayerMenuViewState

class `PlayerMenuPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = PlayerMenuViewState()
}
