/*
 * Mirrors OnboardingView's strategies on the shared base: once for the OneExecution methods and
 * single for the AddToEndSingle ones, each tagged with its method name.
 */
package onboardingview

import app.files.CommandViewState

class OnboardingViewState : CommandViewState<OnboardingView>(), OnboardingView {
    override fun openMainScreen() = once("openMainScreen") { it.openMainScreen() }
    override fun showSlide(title: String, subTitle: String, buttonText: String, checkBoxEnabled: Boolean) =
        single("showSlide") { it.showSlide(title, subTitle, buttonText, checkBoxEnabled) }
    override fun setImage(imageRes: Int) = single("setImage") { it.setImage(imageRes) }
    override fun close() = once("close") { it.close() }
}
