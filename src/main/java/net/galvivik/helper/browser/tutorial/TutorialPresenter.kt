/*
 * Runs a four-step tutorial from a single counter. Each updateStepViews call shows the page for
 * the current step and then moves the counter on, so the first view attach shows step one. The
 * start is logged to analytics once.
 */
package net.galvivik.helper.browser.tutorial

import analytics.Analytics
import moxy.MvpPresenter
import tutorialui.TutorialView

class TutorialPresenter(
    private val analytics: Analytics
) : MvpPresenter<TutorialView>() {

    /**
     * Zero-based index of the step the next updateStepViews call will show; 0 to 3 are the four
     * pages.
     */
    private var step = 0

    override fun onFirstViewAttach() {
        updateStepViews()
        viewState.setSkipVisible(false)

        analytics.logEvent("tutorial_start", emptyMap())
    }

    fun updateStepViews() {
        val isStep1 = step == 0
        val isStep2 = step == 1
        val isStep3 = step == 2
        val isStep4 = step == 3

        viewState.setStepIndicators(isStep1, isStep2, isStep3, isStep4)
        viewState.updateNavigation()

        when {
            isStep1 -> viewState.showFirstStep()
            isStep2 -> viewState.showSecondStep()
            isStep3 -> viewState.showThirdStep()
            isStep4 -> viewState.showFourthStep()
        }

        if (isStep4) {
            viewState.finishTutorial()
        }

        // Advances after showing, so successive calls show steps 0, 1, 2 and 3 in order.
        step++
    }
}
