/*
 * Passes every TutorialView call to command with AddToEndSingleStrategy, held once in last; the
 * four step calls share one name through step, and every other call keeps its own.
 */
package tutorialui

import app.presenter.CommandViewState
import moxy.viewstate.strategy.AddToEndSingleStrategy

class TutorialViewState : CommandViewState<TutorialView>(), TutorialView {
    private val last = AddToEndSingleStrategy::class.java

    // One tag for the four steps, so only the current one is replayed.
    private fun step(block: (TutorialView) -> Unit) = command("showStep", last, block)

    override fun setSkipVisible(visible: Boolean) = command("setSkipVisible", last) { it.setSkipVisible(visible) }
    override fun setStepIndicators(step1: Boolean, step2: Boolean, step3: Boolean, step4: Boolean) =
        command("setStepIndicators", last) { it.setStepIndicators(step1, step2, step3, step4) }
    override fun updateNavigation() = command("updateNavigation", last) { it.updateNavigation() }
    /**
     * For example, showFirstStep then showThirdStep leaves only showThirdStep of the four to
     * replay, next to the latest skip, indicator and navigation calls.
     */
    override fun showFirstStep() = step { it.showFirstStep() }
    override fun showSecondStep() = step { it.showSecondStep() }
    override fun showThirdStep() = step { it.showThirdStep() }
    override fun showFourthStep() = step { it.showFourthStep() }
    override fun finishTutorial() = command("finishTutorial", last) { it.finishTutorial() }
}
