/*
 * Commands the player menu presenter sends to its view. The interface-level OneExecution runs each
 * command once without replaying it, and the two AddToEndSingle setters replay only their latest
 * call when a view reattaches.
 */
package playermenu

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@OneExecution
interface PlayerMenuView : MvpView {

    fun hideSystemBars()

    @AddToEndSingle
    fun setBackgroundListening(isListening: Boolean)

    fun removeFromQueue(position: Int)

    @AddToEndSingle
    fun setRemoveFromQueueVisible(hasFile: Boolean, hasQueue: Boolean, isCurrent: Boolean)

    fun showSpeedDialog()

    fun shareTrack(filePath: String)

    fun close()
}
