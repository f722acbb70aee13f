/*
 * Declares the onboarding screen's commands: navigation and closing run once, while the slide
 * texts and image are kept for a view that attaches again.
 */
package onboardingview

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

interface OnboardingView : MvpView {
    @OneExecution
    fun openMainScreen()

    @AddToEndSingle
    fun showSlide(title: String, subTitle: String, buttonText: String, checkBoxEnabled: Boolean)

    @AddToEndSingle
    fun setImage(imageRes: Int)

    @OneExecution
    fun close()
}
