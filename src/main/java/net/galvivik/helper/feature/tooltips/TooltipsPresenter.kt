/*
 * Shows a tooltip chosen by the "tooltip_id" bundle argument, once, when the first view attaches.
 */
package net.galvivik.helper.feature.tooltips

import android.os.Bundle
import moxy.MvpPresenter
import app.tooltip.PlayerTooltipView
import app.tooltips.SetShowedTooltipUseCase

class TooltipsPresenter(
    bundle: Bundle,
    @JvmField val tooltipStore: SetShowedTooltipUseCase
) : MvpPresenter<PlayerTooltipView>() {

    private val tooltipId = bundle.getString("tooltip_id", "")

    override fun onFirstViewAttach() {
        // Only the id "player" shows anything; any other value, or a bundle without the key,
        // leaves the view untouched.
        when (tooltipId) {
            "player" -> {
                viewState.showTooltip()
            }
            else -> Unit
        }
    }
}
