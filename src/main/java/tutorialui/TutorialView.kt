/*
 * Every command is AddToEndSingle, so Moxy keeps the last call of each for a recreated view,
 * finishTutorial included; setStepIndicators takes one flag per step, first to fourth.
 */
package tutorialui

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

/** The download tutorial: four steps with their indicators. */
interface TutorialView : MvpView {
    @AddToEndSingle
    fun setSkipVisible(visible: Boolean)

    @AddToEndSingle
    fun setStepIndicators(step1: Boolean, step2: Boolean, step3: Boolean, step4: Boolean)

    @AddToEndSingle
    fun updateNavigation()

    @AddToEndSingle
    fun showFirstStep()

    @AddToEndSingle
    fun showSecondStep()

    @AddToEndSingle
    fun showThirdStep()

    @AddToEndSingle
    fun showFourthStep()

    @AddToEndSingle
    fun finishTutorial()
}
