package net.galvivik.helper.subscription.interview

import analytics.Analytics
import app.answers.AnswerStorage
import app.common.Pair2
import app.survey.SurveyAnswer
import app.survey.SurveyView
import com.example.savefromNew.R
import moxy.MvpPresenter

class SurveyPresenter(
    private val billing: Analytics,
    private val answerStorage: AnswerStorage
) : MvpPresenter<SurveyView>() {

    /**
     * Keeps every answer ever toggled; unchecked ones stay as false rather than being removed.
     */
    private val selectedAnswers = mutableMapOf<SurveyAnswer, Boolean>()


    fun updateSelection(answer: Pair2<SurveyAnswer, Boolean>) {
        selectedAnswers[answer.first] = answer.second
        // Enabled while at least one answer is true, e.g. unchecking the only checked answer
        // disables the option.
        selectedAnswers.filter { it.value }.takeIf { it.isNotEmpty() }?.let {
            viewState.setOptionEnabled(R.color.primary, true)
        } ?: run {
            viewState.setOptionEnabled(R.color.controls_disabled, false)
        }
    }
}
