/*
 * setContinueState goes in as add-to-end-single, so only its latest colour and flag are kept for
 * attaching views; close uses the base's once helper.
 */
package app.survey

import app.files.CommandViewState
import moxy.viewstate.strategy.AddToEndSingleStrategy

/** SurveyView's Moxy view state: the button state is kept, the close runs once. */
class SurveyViewState : CommandViewState<SurveyView>(), SurveyView {
    override fun setContinueState(colorRes: Int, isEnabled: Boolean) =
        command("setContinueState", AddToEndSingleStrategy::class.java) { it.setContinueState(colorRes, isEnabled) }

    override fun close() = once("close") { it.close() }
}
