package app.survey

import app.files.CommandViewState
import moxy.viewstate.strategy.AddToEndSingleStrategy

/** SurveyView's Moxy view state: the button state is kept, the close runs once. */
class SurveyViewState : CommandViewState<SurveyView>(), SurveyView {
    override fun setOptionEnabled(index: Int, isEnabled: Boolean) =
        command("setOptionEnabled", AddToEndSingleStrategy::class.java) { it.setOptionEnabled(index, isEnabled) }

    override fun close() = once("close") { it.close() }
}
