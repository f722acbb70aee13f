package net.galvivik.helper.browser.editorssurvey

import analytics.Analytics

import com.example.savefromNew.R

import quatevex.EditorType
import quatevex.EditorsSurveyView
import quatevex.ValueGetter

import moxy.MvpPresenter

class EditorsSurveyPresenter(
    @JvmField val analytics: Analytics
) : MvpPresenter<EditorsSurveyView>() {

    private var hasSelectedEditors = false
    var hasOwnVariant = false

    @JvmField val answers = LinkedHashMap<EditorType, Boolean>()

    /**
     * Submit is enabled when either a ticked editor or an own variant exists; with neither, it is
     * disabled and greyed.
     */
    fun updateContinueState() {
        if (hasSelectedEditors || hasOwnVariant) {
            viewState.setContinueState(R.color.primary, true)
        } else {
            viewState.setContinueState(R.color.controls_disabled, false)
        }
    }

    // Stores the choice and flags whether any editor is currently selected. Unchecked choices stay
    // in the map as false, so only the true entries count.
    fun onEditorChecked(type: EditorType, checked: Boolean) {
        answers[type] = checked
        hasSelectedEditors = answers.containsValue(true)
        updateContinueState()
    }

    /**
     * Logs the ticked answers joined with "/" (e.g. "video_editor/audio_editor"), then the own
     * variant after a "/" when both are there; closes and thanks.
     */
    fun next(variant: String) {
        val joined = answers.filterValues { it }.keys.joinToString("/", transform = ValueGetter)
        val result = joined + if (joined.isNotEmpty() && variant.isNotEmpty()) "/$variant".trim() else variant.trim()
        analytics.logEvent("editors_survey", mapOf("editors_survey_answers" to result))
        // The dialog is closed before the thanks message is shown.
        viewState.close()
        viewState.showThanks()
    }
}
