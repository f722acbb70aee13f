/*
 * Creates the TooltipsViewState that Moxy pairs with TooltipsPresenter, and a new instance is
 * returned on every call.
 */
package net.galvivik.helper.feature.tooltips

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import tooltip.TooltipsViewState

// Moxy locates this provider by the presenter's class name plus "$$ViewStateProvider".
class `TooltipsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return TooltipsViewState()
    }

}
