package app.survey

import net.galvivik.helper.main.CommandViewState

/** SurveyView's Moxy view state: the button state is kept, the close runs once. */
class SurveyViewState : CommandViewState<SurveyView>(), SurveyView {
    override fun setOptionEnabled(index: Int, isEnabled: Boolean) =
        single("setOptionEnabled") { it.setOptionEnabled(index, isEnabled) }

    override fun close() = once("close") { it.close() }
}
