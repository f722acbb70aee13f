package net.galvivik.helper.browser.editorssurvey

import analytics.Analytics

import com.example.savefromNew.R

import quatevex.EditorType
import quatevex.EditorsSurveyView

import moxy.MvpPresenter

class EditorsSurveyPresenter(
    @JvmField val analytics: Analytics
) : MvpPresenter<EditorsSurveyView>() {

    @JvmField var hasSelectedEditors = false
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

}
