/*
 * Supplies the onboarding presenter's view state: each call returns a new OnboardingViewState,
 * which replays OnboardingView commands to the attached view.
 */
package net.galvivik.helper.onboarding

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import onboardingview.OnboardingViewState

// Moxy locates this provider by the presenter's class name plus "$$ViewStateProvider".
class `OnBoardingPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = OnboardingViewState()
}
