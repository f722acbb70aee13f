/*
 * Passes each PlayerTooltipView call to command under its own name; only dismissTooltip adds the
 * argument true.
 */
package tooltip

import app.tooltip.PlayerTooltipView
import player.CommandViewState

class TooltipsViewState : CommandViewState<PlayerTooltipView>(), PlayerTooltipView {
    override fun showTooltip() = command("showTooltip") { it.showTooltip() }
    override fun dismissTooltip() = command("dismissTooltip", true) { it.dismissTooltip() }
}
