/*
 * Supplies the speed presenter's view state: every call builds a new SpeedViewState and keeps
 * none.
 */
package net.galvivik.helper.feature.player.speed

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import playerspeed.SpeedViewState

class `PlayerSpeedPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = SpeedViewState()
}
