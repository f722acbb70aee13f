/*
 * Records which survey answers are ticked and enables the continue button only while at least one
 * of them is ticked.
 */
package net.galvivik.helper.subscription.interview

import analytics.Analytics
import app.survey.SurveyAnswer
import app.survey.SurveyView
import com.example.savefromNew.R
import moxy.MvpPresenter
import survey.SurveyRepository

class SurveyPresenter(
    @JvmField val analytics: Analytics,
    @JvmField val surveyRepository: SurveyRepository
) : MvpPresenter<SurveyView>() {

    /**
     * Ordered by first insertion; an unticked answer stays in the map as false.
     */
    @JvmField val answers = linkedMapOf<SurveyAnswer, Boolean>()


    fun updateSelection(answer: Pair<SurveyAnswer, Boolean>) {
        answers[answer.first] = answer.second
        // Example: after ticking A and then unticking it, the map is {A=false}, the filter is
        // empty, and the button turns disabled.
        answers.filter { it.value }.takeIf { it.isNotEmpty() }?.let {
            viewState.setContinueState(R.color.primary, true)
        } ?: run {
            viewState.setContinueState(R.color.controls_disabled, false)
        }
    }
}
