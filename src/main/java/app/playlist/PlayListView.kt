/*
 * Commands the presenter sends to the playlist screen. Under Moxy, AddToEndSingle replays only the
 * latest call of each method when a view reattaches, while OneExecution calls run once.
 */
package app.playlist

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import playlistadapter.PlayListItem

interface PlayListView : MvpView {
    @AddToEndSingle
    fun showNextTrackName(nextTrackName: String)

    @OneExecution
    fun showFileMenu(position: Int, path: String, isCurrent: Boolean)

    @AddToEndSingle
    fun sendResult(resultKey: String)

    @OneExecution
    fun close()

    @AddToEndSingle
    fun showPlaylist(position: Int, items: List<PlayListItem>)

    @AddToEndSingle
    fun showProgress(show: Boolean)
}
