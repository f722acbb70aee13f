package net.galvivik.helper.browser.editorssurvey

import analytics.Analytics

import com.example.savefromNew.R

import quatevex.EditorsSurveyView

import moxy.MvpPresenter

class EditorsSurveyPresenter(
    private val prefs: Analytics
) : MvpPresenter<EditorsSurveyView>() {

    private var hasRating = false
    private var hasComment = false

    val answers = mutableMapOf<Any, Any>()

    /**
     * Submit is enabled when either a rating or a comment exists; with neither, it is disabled and
     * greyed.
     */
    fun updateSubmitButton() {
        if (hasRating || hasComment) {
            viewState.setContinueState(R.color.primary, true)
        } else {
            viewState.setContinueState(R.color.controls_disabled, false)
        }
    }

}
