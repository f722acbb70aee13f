/*
 * Lets the tooltip presenter show the tooltip, replayed after recreation, or dismiss it once.
 */
package app.tooltip

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface PlayerTooltipView : MvpView {

    @AddToEndSingle
    fun showTooltip()

    @OneExecution
    fun dismissTooltip()

}
